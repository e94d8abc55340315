/*
 * Holds one page of CommentsListBean items plus the paging figures that describe the page; in the
 * sample each item carries a post with its like and comment counts. It has the same fields and
 * chained setters as CommentsDetailEntity, differing only in the item type of list, and @Data
 * supplies getters, equals, hashCode and toString. Nothing relates the figures to each other or to
 * the list size.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommentsEntity implements Serializable {

    /**
     * currentPage : 1
     * pageNumber : 1
     * pageSize : 10
     * total : 1
     * orderBy : null
     * direction : null
     * list : [{"id":73,"imgAndVideo":"{\"types\":[\"img\"],\"title\":\"灌灌灌灌灌灌灌灌灌灌灌\",\"img\":[\"/upload/app_user/131/photo/avatar/20180906092632454588806.jpg\"]}","levelType":2,"hasLiked":false,"likeCount":0,"commentCount":1,"status":"1","userId":131,"avatarUrl":"/upload/app_user/131/photo/avatar/myAvatar.jpg","date":"06-03"}]
     * star : 0
     * startRow : 0
     * endRow : 0
     * pageCount : 1
     */

    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    private Object orderBy;
    private Object direction;
    /**
     * Null until setList is called, and the list object passed in is kept as is.
     */
    private List<CommentsListBean> list;
    private int star;
    private int startRow;
    private int endRow;
    private int pageCount;

    public CommentsEntity setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public CommentsEntity setDirection(Object direction) {
        this.direction = direction;
        return this;
    }

    public CommentsEntity setEndRow(int endRow) {
        this.endRow = endRow;
        return this;
    }

    public CommentsEntity setList(List<CommentsListBean> list) {
        this.list = list;
        return this;
    }

    public CommentsEntity setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * pageCount is not derived from total and pageSize here: total 25 with pageSize 10 needs 3
     * pages, and the caller must supply that 3.
     */
    public CommentsEntity setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public CommentsEntity setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public CommentsEntity setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CommentsEntity setStar(int star) {
        this.star = star;
        return this;
    }

    public CommentsEntity setStartRow(int startRow) {
        this.startRow = startRow;
        return this;
    }

    public CommentsEntity setTotal(int total) {
        this.total = total;
        return this;
    }
}
