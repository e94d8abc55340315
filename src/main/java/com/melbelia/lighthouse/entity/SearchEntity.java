/*
 * Groups search results into four lists (education articles, academic studies, insurance
 * questions, products) plus a search type, with hand-written accessors. isEmpty replaces any null
 * list with an empty ArrayList before checking sizes, so after it runs each list getter returns
 * non-null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchEntity implements Serializable {

    /**
     * Callers set what each value means; isEmpty does not read it.
     */
    private int searchType;
    private List<StudyEntity> articleList;//教育
    private List<SearchResultStudyEntity> studyList;//学术
    private List<DuestionsAndAnswersEntity> insurancAskList;//保险
    private List<ProductDetailEntity> productList;//产品

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public List<StudyEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<StudyEntity> articleList) {
        this.articleList = articleList;
    }

    public List<SearchResultStudyEntity> getStudyList() {
        return studyList;
    }

    public void setStudyList(List<SearchResultStudyEntity> studyList) {
        this.studyList = studyList;
    }

    public List<DuestionsAndAnswersEntity> getInsurancAskList() {
        return insurancAskList;
    }

    public void setInsurancAskList(List<DuestionsAndAnswersEntity> insurancAskList) {
        this.insurancAskList = insurancAskList;
    }

    public List<ProductDetailEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductDetailEntity> productList) {
        this.productList = productList;
    }

    /**
     * Calling this changes the object, since null lists become new empty ones. Returns true only
     * when all four lists have no elements: for example, empty articles but one product gives
     * false.
     */
    public boolean isEmpty() {
        if (articleList == null) articleList = new ArrayList<>();
        if (studyList == null) studyList = new ArrayList<>();
        if (insurancAskList == null) insurancAskList = new ArrayList<>();
        if (productList == null) productList = new ArrayList<>();
        return articleList.size() <= 0 && studyList.size() <= 0 && insurancAskList.size() <= 0
                && productList.size() <= 0;
    }
}
