/*
 * A node of the goods category tree as the server sends it; nesting the childs lists forms the
 * levels, and Lombok generates the accessors and toString.
 */
package com.belvinia.base.bean.goods;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 物资分类树的一个节点：childs 为下一级分类，第三级分类下挂 goodsList。
 */
@Getter
@Setter
@ToString
public class GoodsCategory {
    private Long categoryID;
    private String categoryName;
    private Integer categoryLevel;
    private List<GoodsCategory> childs;
    private List<Goods> goodsList;
}
