package com.dorlaria.famousdoctor.mvc.adapter;

/**
 * 订单详情适配器: IndentDetActivity keeps a field of this type but shows its payments through
 * ItemAdapter, so nothing here is used.
 */
public class IndentDetAdapter {
}
