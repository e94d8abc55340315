/*
 * Shows doctor search results in a paged XListView and opens a doctor's information screen when a
 * row is tapped. Two searches share one list: getData(title) uses the plain doctor search and
 * getData(title, flag) the ask-doctor search. mAskSearch records which one ran, so refresh and
 * load-more call the same endpoint. Both request methods handle replies alike: they replace the
 * list on a first page, append on load-more, turn load-more off after a short page, toggle the
 * empty layout and pass the list to MyDoctorSearchListAdapter. Network failures stop the loading
 * indicators and undo a load-more page bump.
 */
package com.melbelia.lighthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.adapter.MyDoctorSearchListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ContentBeanX;
import com.melbelia.lighthouse.entity.SearchResultAllNewBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchResultDoctorFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;
    private View mEmptyLayout;
    private XListView mListView;
    private MyDoctorSearchListAdapter mMyDoctorSearchListAdapter;
    /**
     * The adapter and the click handler both use this list. A first-page reply swaps in the
     * reply's own list object.
     */
    private List<ContentBeanX> mDatas;
    private String mKeyWord;
    private int mPage = 0;
    private int mSize = 10;
    /**
     * True after getData(title, flag) and false after getData(title); it selects the endpoint used
     * by onRefresh and onLoadMore.
     */
    private boolean mAskSearch = false;

    public static SearchResultDoctorFragment newInstance() {
        SearchResultDoctorFragment fragment = new SearchResultDoctorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs the plain doctor search from page 0. It is ignored until onCreateView has created
     * mListView.
     */
    public void getData(String title) {
        if (mListView != null) {
            mPage = 0;
            mKeyWord = title;
            mListView.setPullLoadEnable(true);
            mAskSearch = false;
            getPatientAppSearchDoctor(title, mPage, mSize, false);
        }
    }

    /**
     * Same reset as getData(title), but for the ask-doctor search. The value of flag is not read;
     * calling this overload is what selects that search.
     */
    public void getData(String title, int flag) {
        if (mListView != null) {
            mPage = 0;
            mKeyWord = title;
            mListView.setPullLoadEnable(true);
            mAskSearch = true;
            getPatientAppSearchDoctorAsk(title, mPage, mSize, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_result_doctor, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = (XListView) mView.findViewById(R.id.listview);
        // Only pull-to-load is enabled.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // Header rows are skipped and the rest map to data indexes. With two headers,
                // position 1 is ignored and position 5 opens mDatas index 3.
                int mCount = mListView.getHeaderViewsCount();
                int mPosition2 = mPosition;
                if (mCount > 0) {
                    if (mPosition + 1 <= mCount) {
                        return;
                    }
                    mPosition2 = mPosition - mCount;
                }
                // Positions beyond the loaded data open nothing.
                if (mPosition2 >= mDatas.size()) {
                    return;
                }
                DoctorInformationActivity.launch(getActivity(), mDatas.get(mPosition2).getId());
            }
        });
        mEmptyLayout = mView.findViewById(R.id.empty_layout);

    }

    private void initData() {
        mDatas = new ArrayList<>();
        mMyDoctorSearchListAdapter = new MyDoctorSearchListAdapter(getActivity(), mDatas);
        mListView.setAdapter(mMyDoctorSearchListAdapter);
    }

    /**
     * Refresh and load-more use the same search that loaded the first page.
     */
    @Override
    public void onRefresh() {
        mPage = 0;
        if (mAskSearch) {
            getPatientAppSearchDoctorAsk(mKeyWord, mPage, mSize, false);
        } else {
            getPatientAppSearchDoctor(mKeyWord, mPage, mSize, false);
        }
    }

    @Override
    public void onLoadMore() {
        // Page is bumped before the call and restored on failure or a non-200 reply.
        mPage = mPage + 1;
        if (mAskSearch) {
            getPatientAppSearchDoctorAsk(mKeyWord, mPage, mSize, true);
        } else {
            getPatientAppSearchDoctor(mKeyWord, mPage, mSize, true);
        }
    }

    /**
     * Plain doctor search. isLoadMore chooses append or replace, and whether a failure restores
     * mPage.
     */
    private void getPatientAppSearchDoctor(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchDoctor(title, page, size, new HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<SearchResultAllNewBean> msg) {
                if (msg != null) {
                    if (msg.getCode() == HttpStatusCode.SUCCESS) {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mDatas.addAll(msg.getData().getContent());
                        } else {
                            // The reply's list becomes mDatas, so the next load-more appends into
                            // it.
                            mDatas = msg.getData().getContent();
                        }
                        // Fewer than 10 entries ends paging: 10 keeps load-more on, and 4 turns it
                        // off. The literal 10 matches mSize.
                        if (msg.getData().getContent().size() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // The empty layout reflects the whole list, so an empty load-more page
                        // after earlier rows keeps it hidden.
                        if (mDatas.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                        mMyDoctorSearchListAdapter.setData(mDatas);
                    } else {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mPage = mPage - 1;
                        }
                        // For a non-success code the server's own message is shown.
                        showToast(msg.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                // A network failure shows no message. It only stops both indicators and, for
                // load-more, restores mPage.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    mPage = mPage - 1;
                }
            }
        });
    }

    /**
     * Ask-doctor search with the same reply handling as getPatientAppSearchDoctor; only the
     * HttpService call differs.
     */
    private void getPatientAppSearchDoctorAsk(String title, int page, int size, final Boolean isLoadMore) {
        HttpService.getPatientAppSearchDoctorAsk(title, page, size, new HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>>() {
            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<SearchResultAllNewBean> msg) {
                if (msg != null) {
                    if (msg.getCode() == HttpStatusCode.SUCCESS) {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mDatas.addAll(msg.getData().getContent());
                        } else {
                            // A first page replaces the list object and load-more appends to it,
                            // as in the plain search.
                            mDatas = msg.getData().getContent();
                        }
                        // As in the plain search, a page with fewer than 10 results is the last.
                        if (msg.getData().getContent().size() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        if (mDatas.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                        mMyDoctorSearchListAdapter.setData(mDatas);
                    } else {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        if (isLoadMore) {
                            mPage = mPage - 1;
                        }
                        // For a non-success code the server's own message is shown.
                        showToast(msg.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    mPage = mPage - 1;
                }
            }
        });
    }
}
