// Stand-in for the TwinklingRefreshLayout library (not served): told when a refresh starts.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);
}
