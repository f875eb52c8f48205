/*
 * Toolbar subclass that inflates a custom layout holding a centred title, a start title and a row
 * of two end icons, then switches their visibility for a back-button style or a module style. The
 * constructor chain ends in the three-argument constructor, which looks up every child view once
 * and adds the layout to the toolbar. All later methods work on those stored fields. The title
 * setters blank the built-in Toolbar title and show the matching TextView.
 */
package com.zz.sml.baselibrary.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zz.sml.baselibrary.R;
import com.zz.sml.baselibrary.util.DensityUtil;

/**
 * 封装的Toolbar
 */
public class HomeToolbar extends Toolbar {

    // 末尾Icon的线性布局
    private LinearLayout mLinearEndIcons;

    private ImageView iv_item1, iv_item2;

    // 起始位置的Title
    private TextView mTextStartTitle;
    // 中间的标题布局
    private ConstraintLayout constraintLayout;
    // 中间的标题TextView
    private TextView mTxtMiddleTitle;

    public HomeToolbar(Context context) {
        this(context, null);
    }

    public HomeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent, so layout params from the XML root are dropped; the explicit
        // LayoutParams in the addView call below set the size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weight_home_toolbar, null);
        constraintLayout = view.findViewById(R.id.txt_title_layout);

        mTxtMiddleTitle = view.findViewById(R.id.txt_middle_title);
        mTextStartTitle = view.findViewById(R.id.txt_start_title);
        mLinearEndIcons = view.findViewById(R.id.ll_end_icons);

        iv_item1 = view.findViewById(R.id.icon_end_btn1);
        iv_item2 = view.findViewById(R.id.icon_end_btn2);

        // Full width, with the height given as 50 converted by DensityUtil.dp2px.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50));
        addView(view, lp);

    }

    /**
     * 设置 [可用] Toolbar Back 样式 - white
     */
    public void setUsefulStyleWhite(String title) {
        // Shows both titles and hides the end icons; unlike the dark variant it leaves the title
        // colour unchanged and puts the grey back arrow on the start title.
        if (mTxtMiddleTitle.getVisibility() == View.GONE) {
            mTxtMiddleTitle.setVisibility(VISIBLE);
        }
        if (mTextStartTitle.getVisibility() == View.GONE) {
            mTextStartTitle.setVisibility(VISIBLE);
        }
        if (mLinearEndIcons.getVisibility() == View.VISIBLE) {
            mLinearEndIcons.setVisibility(View.GONE);
        }
        setMainTitle(title);
        Drawable drawable = getResources().getDrawable(R.drawable.fanhui_grey);
        // setCompoundDrawables requires bounds already set, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextStartTitle.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置 [可用] Toolbar Back 样式 - 黑色
     */
    public void setUsefulStyleDark(String title) {
        if (mTxtMiddleTitle.getVisibility() == View.GONE) {
            mTxtMiddleTitle.setVisibility(VISIBLE);
        }
        if (mTextStartTitle.getVisibility() == View.GONE) {
            mTextStartTitle.setVisibility(VISIBLE);
        }
        if (mLinearEndIcons.getVisibility() == View.VISIBLE) {
            mLinearEndIcons.setVisibility(View.GONE);
        }

        setMainTitle(title);// 中间标题
        // White title text goes with the white arrow set below.
        setMainTitleColor(Color.parseColor("#ffffff"));//标题的字体颜色White
        Drawable drawable = getResources().getDrawable(R.drawable.fanhui_white);// 返回的箭头颜色为白色的

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextStartTitle.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置Toolbar的样式 MODEL
     *
     * @param isModel 是否为模块
     */
    public void setModelType(boolean isModel) {
        // Module mode hides the centred title and shows the start title and end icons; the other
        // mode shows only the centred title. Each check only switches between VISIBLE and GONE, so
        // a view left INVISIBLE elsewhere keeps that state.
        if (isModel) {

            if (mTxtMiddleTitle.getVisibility() == View.VISIBLE) {
                mTxtMiddleTitle.setVisibility(View.GONE);
            }
            if (mTextStartTitle.getVisibility() == View.GONE) {
                mTextStartTitle.setVisibility(View.VISIBLE);
            }
            if (mLinearEndIcons.getVisibility() == View.GONE) {
                mLinearEndIcons.setVisibility(View.VISIBLE);
            }

        } else {
            if (mTxtMiddleTitle.getVisibility() == View.GONE) {
                mTxtMiddleTitle.setVisibility(View.VISIBLE);
            }
            if (mTextStartTitle.getVisibility() == View.VISIBLE) {
                mTextStartTitle.setVisibility(View.GONE);
            }
            if (mLinearEndIcons.getVisibility() == View.VISIBLE) {
                mLinearEndIcons.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 设置Toolbar起始位置的Title
     */
    public void setStartTitle(String title) {
        // A single space replaces the Toolbar's own title so it does not appear beside the custom
        // TextViews; the start title is shown even if setModelType had hidden it.
        setTitle(" ");
        mTextStartTitle.setVisibility(VISIBLE);
        mTextStartTitle.setText(title);
    }

    /**
     * 设置Toolbar中间标题
     */
    public void setMainTitle(String title) {
        setTitle(" ");
        mTxtMiddleTitle.setVisibility(VISIBLE);
        mTxtMiddleTitle.setText(title);
    }

    /**
     * 设置Toolbar起始位的Title Color
     */
    public void setStartTitleColor(@ColorInt int color) {
        mTextStartTitle.setTextColor(color);
    }

    /**
     * 设置Toolbar正中间的Title Color
     */
    public void setMainTitleColor(@ColorInt int color) {
        mTxtMiddleTitle.setTextColor(color);
    }

    /**
     * 将Toolbar的标题布局消失掉
     */
    public void setToolbarDismiss() {
        // Hides the whole title layout; nothing in this class makes it visible again, and the
        // other setters only change its children.
        if (constraintLayout.getVisibility() == View.VISIBLE) {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Toolbar的布局背景
     */
    public void setLayoutBackgroundColor(@ColorInt int color) {
        constraintLayout.setBackgroundColor(color);
    }

    /**
     * This end icon is on screen only while ll_end_icons is visible, which setModelType(true)
     * ensures and the back styles undo.
     */
    public ImageView getIv_item1() {
        return iv_item1;
    }

    public ImageView getIv_item2() {
        return iv_item2;
    }

    public TextView getmTextStartTitle() {
        return mTextStartTitle;
    }

}
