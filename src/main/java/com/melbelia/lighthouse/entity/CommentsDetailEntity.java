/*
 * Holds one page of CommentsListDetailBean items together with its paging figures: page number and
 * size, total count, page count and row bounds. @Data supplies getters, equals, hashCode and
 * toString, and each setter is written out to return this so a page can be filled in one chained
 * expression. Values are stored exactly as given, with no checks between them.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommentsDetailEntity implements Serializable {


    /**
     * currentPage : 1
     * pageNumber : 1
     * pageSize : 10
     * total : 1
     * orderBy : null
     * direction : null
     * list : [{"id":21,"levelType":2,"parentId":0,"hasChild":false,"postId":73,"userId":131,"detail":"风溜溜的人","avatarUrl":"/upload/app_user/131/photo/avatar/myAvatar.jpg","date":"06-03"}]
     * star : 0
     * startRow : 0
     * endRow : 0
     * pageCount : 1
     */

    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    /**
     * Typed Object, so any value fits; the sample above shows both as null.
     */
    private Object orderBy;
    private Object direction;
    /**
     * Null until setList is called; the setter keeps the caller's list rather than a copy.
     */
    private List<CommentsListDetailBean> list;
    private int star;
    private int startRow;
    private int endRow;
    private int pageCount;


    public CommentsDetailEntity setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public CommentsDetailEntity setDirection(Object direction) {
        this.direction = direction;
        return this;
    }

    public CommentsDetailEntity setEndRow(int endRow) {
        this.endRow = endRow;
        return this;
    }

    public CommentsDetailEntity setList(List<CommentsListDetailBean> list) {
        this.list = list;
        return this;
    }

    public CommentsDetailEntity setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public CommentsDetailEntity setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public CommentsDetailEntity setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public CommentsDetailEntity setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CommentsDetailEntity setStar(int star) {
        this.star = star;
        return this;
    }

    public CommentsDetailEntity setStartRow(int startRow) {
        this.startRow = startRow;
        return this;
    }

    /**
     * Only stores total; pageCount is not recomputed, so for total 1 and pageSize 10 the caller
     * must set pageCount to 1 itself.
     */
    public CommentsDetailEntity setTotal(int total) {
        this.total = total;
        return this;
    }
}
