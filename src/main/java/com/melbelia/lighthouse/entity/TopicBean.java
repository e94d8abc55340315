/*
 * Wraps topic catalogs as plain data in the nested shape of the sample below: a flag plus catalog
 * entries, each carrying its own topic list. Lombok generates getters, setters that return this
 * for chaining, and equals and hashCode over these two fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TopicBean implements Serializable  {


    /**
     * more : false
     * topicCatalogDTOS : [{"catalogName":"疾病相关","topicDTOS":[{"id":334,"count":0,"topic":"糖尿病"},{"id":336,"count":0,"topic":"高血压"},{"id":39,"count":0,"topic":"小儿疾病"},{"id":38,"count":0,"topic":"妇科疾病"},{"id":285,"count":0,"topic":"肾病"},{"id":133,"count":0,"topic":"骨质疏松"},{"id":40,"count":0,"topic":"情感心理"}]},{"catalogName":"基础营养","topicDTOS":[{"id":42,"count":0,"topic":"一日三餐"},{"id":155,"count":0,"topic":"减肥"},{"id":63,"count":0,"topic":"营养方案"},{"id":233,"count":0,"topic":"营养套餐"},{"id":177,"count":0,"topic":"低蛋白"},{"id":176,"count":0,"topic":"高蛋白"},{"id":236,"count":0,"topic":"水果"},{"id":238,"count":0,"topic":"孕产"},{"id":49,"count":0,"topic":"食疗"},{"id":53,"count":0,"topic":"美容养颜"},{"id":237,"count":0,"topic":"青少年"},{"id":54,"count":0,"topic":"长寿"},{"id":43,"count":0,"topic":"饮食安全"},{"id":240,"count":0,"topic":"老年"}]},{"catalogName":"食材百科","topicDTOS":[{"id":50,"count":0,"topic":"清热降火"},{"id":47,"count":0,"topic":"补身体"},{"id":46,"count":0,"topic":"美容养颜"},{"id":48,"count":0,"topic":"减肥"},{"id":213,"count":0,"topic":"家常菜"},{"id":298,"count":0,"topic":"润胃"},{"id":53,"count":0,"topic":"美容养颜"},{"id":285,"count":0,"topic":"产褥期"},{"id":156,"count":0,"topic":"营养早餐"}]}]
     */

    private boolean more;
    /**
     * A null list and an empty list are different values to the generated equals and hashCode, so
     * readers must handle both states.
     */
    private List<TopicCatalogDTOSBean> topicCatalogDTOS;
}
