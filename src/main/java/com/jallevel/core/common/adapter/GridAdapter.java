package com.jallevel.core.common.adapter;

/**
 * 网格适配器，项数和项视图由目标适配器提供（同列表适配器）
 */
public class GridAdapter extends ListAdapter {
}
