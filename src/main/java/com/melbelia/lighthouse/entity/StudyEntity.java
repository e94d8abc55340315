package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok data bean with chaining setters. The type field takes the TYPE_ constants and articleType
 * takes the ARTICLE_TYPE_ constants; nothing here enforces either range.
 */
@Data
@Accessors(chain = true)
public class StudyEntity implements Serializable {

    /**
     * Values for the type field, 0 to 4, matching its field comment.
     */
    public static final int TYPE_EXCLUSIVE_APPRAISAL = 0; //独家测评
    public static final int TYPE_FREE_SPECOAL = 1;  //免费专题
    public static final int TYPE_LINK_OR_EDIT_ARTICLE = 2;   //链接或者编辑文章
    public static final int TYPE_TOPIC = 3; //专题
    public static final int TYPE_FEE_SPECOAL = 4; //收费专题

    /**
     * Values for articleType; there is no constant for 1, so only 0 and 2 are named.
     */
    public static final int ARTICLE_TYPE_LINK = 0;  //链接
    public static final int ARTICLE_TYPE_EDIT = 2;  //编辑


    /**
     * 头像
     */
    private String headImg;
    /**
     * 大图片
     */
    private String bigImg;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 课堂id
     */
    private String id;
    /**
     * 文章id
     */
    private String articleId;
    /**
     * 文章小标题
     */
    private String shortTitle;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 阅读量
     */
    private int readCount;
    /**
     * 文章类型 0 独家测评 1免费专题 2 链接或者编辑文章  3专题 4收费专题
     */
    private int type;
    /**
     * 评论量
     */
    private String commentCount;
    /**
     * 点赞量
     */
    private String praiseCount;
    /**
     * 点赞状态
     */
    private int praiseStatus;
    /**
     * 测试链接
     */
    private String classTestUrl;
    /**
     * 链接
     */
    private String url;
    /**
     * Kept apart from readCount; the two fields are independent and nothing here links their
     * values.
     */
    private int readCount2;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 期数名字
     */
    private String productName;
    /**
     * 主题id
     */
    private int themeId;
    /**
     * 阅读跳转url
     */
    private String redirectUrl;
    /**
     * 文章类型 0链接 2编辑
     */
    private int articleType;
    /**
     * 需要分享的分享类型
     */
    private int shareType;
    /**
     * 推荐链接
     */
    private String recommend;
    /**
     * 月
     */
    private String month;
    /**
     * 日
     */
    private String day;
    /**
     * Separate from recommend, which is a String link; this is an int with no stated meaning.
     */
    private int recommands;
}
