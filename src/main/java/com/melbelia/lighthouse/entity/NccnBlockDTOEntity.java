/*
 * Holds one content block record: its list of info entries, id, name, avatar path, summary,
 * creation time, creator and collect fields, and an evaluation object.
 */
package com.melbelia.lighthouse.entity;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained setters return this, so several values can be set in one expression; Lombok keeps the
 * hand-written getters below and generates only the setters, equals, hashCode and toString.
 */
@Accessors(chain = true)
@Data
public class NccnBlockDTOEntity {


    /**
     * nccn_block_infos : [{"id":1,"title":"NCCN官网指南","content":"<p>...</p>"}]
     * id : 4
     * name : 非小细胞肺癌和小细胞肺癌（卫健委）
     * display_avatar : /auction/image/2022/01/12/4000952964f6ddc5.png
     * summary : 肺癌
     * created_time : 2022-01-12 16:31:17
     * creator_id : 0
     * creator_name : null
     * is_collect : null
     * my_evaluation : {"bad_count":0,"good_count":0,"star":0,"user_id":0}
     */
    private List<InfoContentsBean> nccnBlockInfos;
    /**
     * Primitive id and creatorId default to 0 when never set, so an unset value cannot be told
     * apart from a real zero.
     */
    private long id;
    private String name;
    private String displayAvatar;
    private String summary;
    private String createdTime;
    private int creatorId;
    /**
     * Typed as Object, so these three fields take any value, including null as in the sample
     * above.
     */
    private Object creatorName;
    private Object isCollect;
    private Object collectId;
    private MyEvaluationDTOBean myEvaluation;



    public List<InfoContentsBean> getNccnBlockInfos() {
        return nccnBlockInfos;
    }



    public long getId() {
        return id;
    }



    public String getName() {
        return name;
    }



    public String getDisplayAvatar() {
        return displayAvatar;
    }



    public String getSummary() {
        return summary;
    }



    public String getCreatedTime() {
        return createdTime;
    }



    public int getCreatorId() {
        return creatorId;
    }



    public Object getCreatorName() {
        return creatorName;
    }



    /**
     * Returns Object, so callers must check the runtime type before treating it as a flag.
     */
    public Object getIsCollect() {
        return isCollect;
    }



    public Object getCollectId() {
        return collectId;
    }



    public MyEvaluationDTOBean getMyEvaluation() {
        return myEvaluation;
    }


}
