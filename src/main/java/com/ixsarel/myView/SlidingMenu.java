package com.ixsarel.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the left menu and, above it, the center view inside a SlidingView that slides right by
 * the menu width to show the menu.
 */
public class SlidingMenu extends RelativeLayout {

	private SlidingView slidingView;
	private int alignScreenWidth;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 左侧菜单的宽度 */
	public void setAlignScreenWidth(int width) {
		alignScreenWidth = width;
	}

	public void setLeftView(View view) {
		addView(view, new LayoutParams(alignScreenWidth,
				LayoutParams.MATCH_PARENT));
	}

	/** 中间视图放入SlidingView，作为最后一个子视图 */
	public void setCenterView(View view) {
		slidingView = new SlidingView(getContext(), view, alignScreenWidth);
		addView(slidingView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** 显示或关闭左侧菜单 */
	public void showLeftView() {
		slidingView.showLeftView();
	}

	/** 中间视图中从top到bottom、x不小于left的区域内，横向拖动留给子视图 */
	public void setNoscroll(int top, int bottom, int left) {
		slidingView.setNoscroll(top, bottom, left);
	}
}
