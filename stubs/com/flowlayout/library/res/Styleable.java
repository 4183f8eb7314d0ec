// A plain stand-in for the flow-layout library's attribute sets, declared in res/values/attrs_flowlayout.xml.
package com.flowlayout.library.res;

import com.tianwan.app.weitongnianyuanzhang.R;

public class Styleable {
	public static final int[] FlowLayout = R.styleable.FlowLayout;
	public static final int[] FlowLayout_LayoutParams = R.styleable.FlowLayout_LayoutParams;
}
