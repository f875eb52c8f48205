// Stand-in for the TwinklingRefreshLayout library (not served): what a pull-to-refresh header shows.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction = pulled distance / header height. */
    void onPullingDown(float fraction);

    void startAnim();

    void onFinish();

    void reset();
}
