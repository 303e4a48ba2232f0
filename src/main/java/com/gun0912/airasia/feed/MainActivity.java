/*
 * Runs the main feed screen: a RecyclerView of Content items, loaded page by page from the API for
 * the saved country and the logged-in user, with pull-to-refresh, a toolbar menu dialog and a
 * per-item context menu. onCreate checks the country, which either opens the country picker or
 * fetches the first page. The first page comes back through the event bus to FinishLoad, which
 * replaces the list, while later pages are appended straight to the adapter as the list scrolls.
 * The country, name, comments and homepage screens are started for a result, and onActivityResult
 * turns each request code into a reload, a menu rebuild, a comment-count update or a review check.
 * Ads try Facebook first and switch to AdMob only from the Facebook error callbacks.
 */
package com.gun0912.airasia.feed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gun0912.airasia.BackPressCloseHandler;
import com.gun0912.airasia.BaseActivity;
import com.gun0912.airasia.CustomApplication;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaArrayCallback;
import com.gun0912.airasia.api.callback.AirAsiaObjectCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.BaseModel;
import com.gun0912.airasia.api.model.Content;
import com.gun0912.airasia.api.model.Like;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.bueevent.ContentsEvent;
import com.gun0912.airasia.bueevent.UserEvent;
import com.gun0912.airasia.comment.CommentsActivity;
import com.gun0912.airasia.custom.EndlessAndHidingRecyclerOnScrollListener;
import com.gun0912.airasia.menu.country.Activity_Country;
import com.gun0912.airasia.menu.name.Activity_EditName;
import com.gun0912.airasia.review.Popup_Review;
import com.gun0912.airasia.util.Constant;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.airasia.util.Utils;
import com.gun0912.airasia2.R;
import com.gun0912.contextmenu.ContextMenuDialogFragment;
import com.gun0912.contextmenu.MenuObject;
import com.gun0912.contextmenu.MenuParams;
import com.gun0912.contextmenu.interfaces.OnMenuItemClickListener;
import com.gun0912.contextmenu.interfaces.OnMenuItemLongClickListener;
import com.gun0912.library.AdButton;
import com.gun0912.library.custom.activity.Activity_Homepage;
import com.gun0912.library.custom.activity.Dialog_BackPress;
import com.gun0912.library.util.BusProvider;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

/**
 * This one instance receives feed item clicks, item context menu clicks and toolbar menu clicks.
 */
public class MainActivity extends BaseActivity implements FeedAdapter.OnFeedItemClickListener, FeedContextMenu.OnFeedContextMenuItemClickListener, OnMenuItemClickListener, OnMenuItemLongClickListener {


    /**
     * Ad unit id set on the AdMob interstitial before it loads in startFrontAD_ADMOB.
     */
    protected static final String APP_CODE_ADMOB = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult, so
     * they must differ from each other. Any other code goes to the superclass.
     */
    public static final int REQUEST_CODE_SELECT_COUNTRY = 2000;
    public static final int REQUEST_CODE_CHANGE_NAME = 2001;
    public static final int REQUEST_CODE_COMMENT = 2002;
    public static final int REQUEST_CODE_HOMEPAGE = 2003;
    public static final String ACTION_SHOW_LOADING_ITEM = "action_show_loading_item";

    /**
     * Extra key under which the comments screen returns the new count; onActivityResult reads it
     * with a default of -1.
     */
    public static final String COMMENT_COUNT = "comment_count";

    @Bind(R.id.rvFeed)
    RecyclerView rvFeed;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.btn_promotion)
    AdButton btn_promotion;

    @Bind(R.id.adview_admob)
    AdView adview_admob;

    @Bind(R.id.adview_container)
    LinearLayout adview_container;

    /**
     * Created in setupFeed, which must run before onCreate's restore branch calls updateItems and
     * before any load result arrives.
     */
    private FeedAdapter feedAdapter;
    private boolean pendingIntroAnimation;

    /*---------------------------------------
    / CONTEXT MENU
    /---------------------------------------*/
    private FragmentManager fragmentManager;
    /**
     * Replaced by initMenuFragment each time the menu entries may have changed: a country pick, a
     * name edit, an alarm toggle or a user load. Each rebuild reads the current name and alarm
     * flag, and the toolbar listener shows whichever instance is current.
     */
    private ContextMenuDialogFragment mMenuDialogFragment;
    protected MaterialMenuIconToolbar materialMenu;

    BackPressCloseHandler backPressCloseHandler;


    /*---------------------------------------
    / banner AD  FACEBOOK
    /---------------------------------------*/
    com.facebook.ads.AdView banner_facebook;

    /*---------------------------------------
    / interstitial AD  FACEBOOK
    /---------------------------------------*/
    InterstitialAd interstitialAd_facebook;

    /*---------------------------------------
    / interstitial AD  AdMob
    /---------------------------------------*/
    com.google.android.gms.ads.InterstitialAd interstitial_Admob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting starts before the layout and the rest of setup, so a failure later in
        // onCreate is already covered.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        // Runs after setContentView because the toolbar helper finds its toolbar by id.
        setMaterialMenu();
        // Runs before the user is added below, so it works on whatever user is already stored as
        // logged in.
        CheckOldArn();
        CustomApplication.getInstance().setGCM(this);

        // 사용자 등록
        CustomApplication.getInstance().addUser();


        Dlog.d("");

        // 기기 언어가 한국어일 때만 프로모션 버튼 표시
        String device_language = Locale.getDefault().getLanguage();
        // getLanguage gives the bare language code, so "ko" matches Korean in any region. Every
        // other language hides the button.
        if (device_language != null && device_language.equals("ko")) {
            btn_promotion.setVisibility(View.VISIBLE);
        } else {
            btn_promotion.setVisibility(View.GONE);
        }
        // Switches the icon from the ARROW set in setMaterialMenu to BURGER, to match the
        // menu-opening listener installed next.
        materialMenu.animateState(MaterialMenuDrawable.IconState.BURGER);

        // Replaces the listener set in setMaterialMenu, so on this screen the navigation icon
        // opens the menu dialog instead of calling finishActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag lookup stops a second tap from showing another copy of the dialog while
                // one is already attached.
                if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    // isDestroyed exists only from API 17, so older devices check isFinishing
                    // alone. Either way the fragment is not shown once the activity is going away.
                    if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                        mMenuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                    }

                }


            }
        });

        // 국가 선택 여부 확인
        checkCountry(true);

        // Must run before the savedInstanceState branch below, which uses feedAdapter.
        setupFeed();

        // pull to refresh
        setSwipeView();

        //컨텍스트 메뉴 초기화
        initMenuFragment();

        backPressCloseHandler = new BackPressCloseHandler(this);


        if (savedInstanceState == null) {
            Dlog.d("savedInstanceState is null");
            pendingIntroAnimation = true;
        } else {
            feedAdapter.updateItems(null);
        }

        // Both Facebook requests start here. Each falls back to its AdMob counterpart only from
        // its own onError.
        startFrontAd_FACEBOOK();
        setBanner_FACEBOOK();

    }


    /**
     * Called only from the Facebook banner's onError. The AdMob view was set GONE in
     * setBanner_FACEBOOK and stays hidden until onAdLoaded makes it visible, so a failed AdMob
     * load shows nothing.
     */
    private void setBanner_ADMOB() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adview_admob.loadAd(adRequest);

        adview_admob.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Dlog.d("");
                adview_admob.setVisibility(View.VISIBLE);
            }

            // This callback and onAdFailedToLoad only log and then defer to the base listener;
            // neither changes visibility.
            public void onAdClosed() {
                Dlog.d("");
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int errorCode) {
                Dlog.d("errorCode: " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
        });

    }


    /**
     * Hides the AdMob view first, then adds the Facebook banner to adview_container in code rather
     * than in the layout. The AdMob banner is requested only if this one reports an error.
     */
    private void setBanner_FACEBOOK() {

        adview_admob.setVisibility(View.GONE);
        // Instantiate an AdView object.
        banner_facebook = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adview_container.addView(banner_facebook);

        // Set an ad listener to "catch" ad events (e.g. error, load, user interaction, etc.)
        banner_facebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Dlog.e("[FACEBOOK 배너]광고 오류: " + adError.getErrorMessage());
                adview_container.setVisibility(View.GONE);   //오류시 뷰를 안보이게 한다.

                setBanner_ADMOB();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Dlog.d("[FACEBOOK 배너]광고 로드됨");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Dlog.d("[FACEBOOK 배너]광고 클릭됨");
            }
        });

        // Request an ad
        banner_facebook.loadAd();
    }

    /**
     * If the logged-in user's endpoint id starts with the fixed prefix, it is stored under
     * "ord_arn". Any stored value, whether from this launch or an earlier one, is then sent to
     * deleteOldArn. Without a logged-in user nothing happens, and the stored default means no
     * request is made.
     */
    private void CheckOldArn() {
        Dlog.d("");
        User user = AirAsia.getInstance().getLoginUser();

        if (user != null) {
            String arn = user.getArn();
            if (arn != null && arn.startsWith("arn:aws:sns:ap-northeast-1:000000000000")) {
                Dlog.d("저장중");
                SharedPreference.putSharedPreference("ord_arn", arn);
            }

            String old_arn = SharedPreference.getSharedPreference("ord_arn", "");
            if (!"".equals(old_arn)) {
                // The result is only logged, on success or failure, and the stored value is left
                // as it is.
                AirAsia.API().deleteOldArn(old_arn, new AirAsiaObjectCallback<BaseModel>() {
                    @Override
                    public void success(BaseModel result) {
                        Dlog.d("");
                    }

                    @Override
                    public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                        Dlog.d("airAsiaError: " + airAsiaError);
                    }
                });
            }
        }
    }

    /**
     * Shows the Facebook interstitial as soon as it loads. On error, startFrontAD_ADMOB tries the
     * same with AdMob, so at most one of the two interstitials is shown per onCreate.
     */
    private void startFrontAd_FACEBOOK() {
        // Instantiate an InterstitialAd object.
        interstitialAd_facebook = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // Set the listener to use the callbacks below
        interstitialAd_facebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Dlog.d("[FACEBOOK 전면광고]displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Dlog.d("[FACEBOOK 전면광고]");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Dlog.e("[FACEBOOK 전면광고]adError: " + adError.getErrorMessage());

                // 오류 시 AdMob 전면광고로 대체
                startFrontAD_ADMOB();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Dlog.d("[FACEBOOK 전면광고]loaded: " + ad.getPlacementId());
                // Ad was loaded, show it!
                interstitialAd_facebook.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Dlog.d("[FACEBOOK 전면광고]click");
            }
        });
        interstitialAd_facebook.loadAd();
    }

    /**
     * Creates a new AdMob interstitial on each call and shows it from onAdLoaded. The ad unit id
     * is set before loadAd, which the AdMob SDK requires.
     */
    private void startFrontAD_ADMOB() {

        interstitial_Admob = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial_Admob.setAdUnitId(APP_CODE_ADMOB);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial_Admob.loadAd(adRequest);

        interstitial_Admob.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Dlog.d("");
                interstitial_Admob.show();
            }

            public void onAdClosed() {
                Dlog.d("");
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int errorCode) {
                Dlog.d("errorCode: " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
        });


    }


    /**
     * With no saved country, this shows a toast and opens the picker, whose result returns as
     * REQUEST_CODE_SELECT_COUNTRY. With a country, the flag decides whether the first page is
     * fetched again. onCreate and a successful pick pass true; a cancelled pick passes false,
     * which keeps the items already shown. If the pick is cancelled and there is still no country,
     * the picker simply opens again.
     */
    private void checkCountry(boolean isChangeCountry) {
        String country = CustomApplication.getInstance().getCountry();
        if (TextUtils.isEmpty(country)) {

            String text = getString(R.string.select_country);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();

            // 국가가 없는 경우 실행
            startSelectCountry(null);

        } else {
            if (isChangeCountry) {

                getContents();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code started by this class has a case here; any other code goes to super.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_COUNTRY:
                //국가가 제대로 선택되었으면 true , 아니면 false
                Dlog.d("REQUEST_CODE_SELECT_COUNTRY");
                if (resultCode == RESULT_OK) {
                    checkCountry(true);
                    // Rebuilt after a successful pick so that a new dialog instance is ready for
                    // the next toolbar tap.
                    initMenuFragment();
                } else {
                    // 이전 데이터가 있을때는 무시

                    checkCountry(false);
                }
                break;

            case REQUEST_CODE_CHANGE_NAME:
                Dlog.d("REQUEST_CODE_CHANGE_NAME");
                // Rebuilt so the name item reads getLoginUser again and shows the edited name.
                initMenuFragment();

                break;
            case REQUEST_CODE_COMMENT: {
                Dlog.d("REQUEST_CODE_COMMENT");
                // A missing extra gives -1. The count is applied to the row that onCommentsClick
                // stored in selectedContentPosition.
                if (data != null) {
                    int comment_count = data.getIntExtra(COMMENT_COUNT, -1);
                    updateCommentCount(comment_count);
                }
                break;
            }
            case REQUEST_CODE_HOMEPAGE:
                // 홈페이지에서 돌아오면 리뷰 팝업 확인
                checkReview();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setupFeed() {
        // Extra layout space of 300 pixels makes the layout manager lay out rows beyond the
        // visible area, so rows just off-screen are ready before they scroll in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        rvFeed.setLayoutManager(linearLayoutManager);

        // The adapter reports item clicks back to this activity through the
        // OnFeedItemClickListener methods below.
        feedAdapter = new FeedAdapter(this);
        feedAdapter.setOnFeedItemClickListener(this);
        rvFeed.setAdapter(feedAdapter);
        initScrollListener(rvFeed);
    }

    private void setSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(com.gun0912.library.R.color.custom_main);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Dlog.d("");
                // Every pull reloads from offset 0 through getContents. On success the list is
                // replaced, not appended to.
                getContents();
            }
        });
    }


    private void initScrollListener(RecyclerView recyclerView) {

        recyclerView.setOnScrollListener(new EndlessAndHidingRecyclerOnScrollListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first child's top edge is at or below the list's top only when that row is
                // fully shown. Refresh is enabled just then, so a downward drag in the middle of
                // the list scrolls it instead of refreshing. An empty list counts as top 0, which
                // leaves refresh on.
                int top = (recyclerView != null && recyclerView.getChildCount() != 0) ? recyclerView.getChildAt(0).getTop() : 0;   //top은 스크롤에 따라서 변하는 값입니다.
                swipeRefreshLayout.setEnabled(top >= 0);


                FeedContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onLoadMore(int current_page) {
                // current_page is not used. The offset of the next page comes from the adapter's
                // content count inside getContentswithOffsetLimit.
                Dlog.i("mAdapter_Post_Feed.getItemCount(): " + feedAdapter.getOnlyContentCount());

                getContentswithOffsetLimit();


            }
        });
    }


    /**
     * Builds a new dialog from the current getMenuObjects each time. Because it is not cancelable
     * and not closable outside, the back key and outside taps do not dismiss it, and onBackPressed
     * resets its animations instead.
     */
    private void initMenuFragment() {
        Dlog.d("");
        fragmentManager = getSupportFragmentManager();

        MenuParams menuParams = new MenuParams();

        menuParams.setActionBarSize((int) getResources().getDimension(com.gun0912.library.R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(false);

        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setCancelable(false);

    }

    private List<MenuObject> getMenuObjects() {

        // The order added here must match the position switch in CheckMenuItemClick.
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_menu_close);
        menuObjects.add(close);

        MenuObject country = new MenuObject(getString(R.string.menu_country));
        country.setResource(R.drawable.ic_menu_country);
        menuObjects.add(country);

        User mUser = AirAsia.getInstance().getLoginUser();
        Dlog.d("mUser: " + mUser);
        // Without a logged-in user this item is skipped, and CheckMenuItemClick counts it only
        // when it is here.
        if (mUser != null) {
            String name = mUser.getUser_name();
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.menu_me);  //Me
            }
            MenuObject me = new MenuObject(name); //Me
            me.setResource(R.drawable.ic_menu_me);
            menuObjects.add(me);
        }


        // The stored alarm flag defaults to on when nothing was saved. The label and icon show its
        // current value, and toggleAlarmSetting rebuilds the menu after flipping it.
        boolean isAlarm = SharedPreference.getSharedPreference("alarm", true);
        MenuObject alarm;
        if (isAlarm) {
            alarm = new MenuObject(getString(R.string.menu_alarm_on));
            alarm.setResource(R.drawable.ic_menu_alarm_on);
        } else {
            alarm = new MenuObject(getString(R.string.menu_alarm_off));
            alarm.setResource(R.drawable.ic_menu_alarm_off);
        }

        menuObjects.add(alarm);

        return menuObjects;
    }


    /**
     * Appends the next page. The offset is the number of content items already in the adapter and
     * the size is CONTENTS_FEED_LOAD_LIMIT, so with 40 items loaded the request starts at offset
     * 40.
     */
    private void getContentswithOffsetLimit() {

        String country = CustomApplication.getInstance().getCountry();
        User mUser = AirAsia.getInstance().getLoginUser();
        Dlog.d("country: " + country);
        Dlog.d("mUser: " + mUser);
        // Without a country or a logged-in user no request is made. Any refresh spinner is stopped
        // so it cannot keep spinning.
        if (TextUtils.isEmpty(country) || ObjectUtils.isEmpty(mUser)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }


        int user_id = mUser.getId();
        AirAsia.API().getContentsWithOffsetLimit(country, user_id, feedAdapter.getOnlyContentCount(), Constant.CONTENTS_FEED_LOAD_LIMIT, new AirAsiaArrayCallback<Content>() {
            @Override
            public void success(List<Content> results) {
                if (results != null) {
                    // These results are appended directly and never go through the event bus. A
                    // null result leaves the list unchanged.
                    feedAdapter.addItems(results);
                }
            }

            @Override
            public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                Utils.toast(MainActivity.this, "오류가 발생했어요...");
            }
        });
    }


    /*---------------------------------------
    / Call API during Swipe
    /---------------------------------------*/
    protected void getContents() {


        // Reloads the first page from offset 0. On success the result goes out as a ContentsEvent,
        // and FinishLoad replaces the items and stops the spinner. Here the spinner is stopped
        // only on an early exit or a failure.
        String country = CustomApplication.getInstance().getCountry();
        User mUser = AirAsia.getInstance().getLoginUser();
        Dlog.d("country: " + country);
        Dlog.d("mUser: " + mUser);
        if (TextUtils.isEmpty(country) || ObjectUtils.isEmpty(mUser)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }


        int user_id = mUser.getId();

        AirAsia.API().getContentsWithOffsetLimit(country, user_id, 0, Constant.CONTENTS_FEED_LOAD_LIMIT, new AirAsiaArrayCallback<Content>() {
            @Override
            public void success(List<Content> results) {
                // FinishLoad receives this only while the activity is registered on the bus.
                BusProvider.getInstance().post(new ContentsEvent(results));

                // Each successful full load counts as one launch for the review prompt.
                setLaunchCount();
            }

            @Override
            public void fail(AirAsiaError selphoneError, RetrofitError err) {
                Utils.toast(MainActivity.this, "오류가 발생했어요...");
                selphoneError.toString();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The count is incremented before the test, so the review check runs on every second
     * successful load. For example, a stored 1 becomes 2, 2 % 2 == 0 so checkReview runs, and 2 is
     * saved.
     */
    protected void setLaunchCount() {
        int launch_count = SharedPreference.getSharedPreference("launch_count", 0);
        ++launch_count;

        if (launch_count % 2 == 0) {
            // 실행 횟수가 짝수일 때 실행
            checkReview();
        }

        SharedPreference.putSharedPreference("launch_count", launch_count);
    }


    /*---------------------------------------
    / 리뷰 팝업 출력
    /---------------------------------------*/
    protected void checkReview() {
        // The flag defaults to false, so the popup opens on each call until true is stored. This
        // method never stores it.
        boolean isReview = SharedPreference.getSharedPreference("review", false);
        if (!isReview) {
            Intent i = new Intent(this, Popup_Review.class);
            startActivity(i);
        }
    }

    /*---------------------------------------
    / 콘텐츠 로딩 완료
    /---------------------------------------*/
    @Subscribe
    public void FinishLoad(ContentsEvent mContentsEvent) {
        Dlog.d("ContentsEvent start");
        // Stops the spinner started by a pull and replaces the whole list with the first page.
        swipeRefreshLayout.setRefreshing(false);
        feedAdapter.updateItems(mContentsEvent.getContents());
    }

    /*---------------------------------------
    / 사용자 로딩완료
    /---------------------------------------*/
    @Subscribe
    public void FinishLoad(UserEvent mUserEvent) {
        Dlog.d("UserEvent start");
        // Rebuilt because getMenuObjects adds the name item only when getLoginUser returns a user.
        initMenuFragment();
    }

    @Override
    public void onCommentsClick(View v, Content mContent, int position) {//댓글내용
        // Stored so that the count returned for REQUEST_CODE_COMMENT updates this row.
        selectedContentPosition = position;
        startCommentsActivity(v, mContent);
    }


    /**
     * Kept between a click and what follows it. onCommentsClick sets the position for the comment
     * result, and onMoreClick sets the content whose id sendReport puts in the report.
     */
    int selectedContentPosition = -1;
    Content selectedContent;

    @Override
    public void onMoreClick(View v, Content mContent, int itemPosition) {
        FeedContextMenuManager.getInstance().toggleContextMenuFromView(v, itemPosition, this);
        // Stored for sendReport, whose body includes this item's id.
        selectedContent = mContent;
    }

    // 피드컨텍스트 메뉴 클릭시
    @Override
    public void onReportClick(int feedItem) {
        FeedContextMenuManager.getInstance().hideContextMenu();
        sendReport();
    }

    /**
     * Opens a mail chooser addressed to a fixed feedback address. The body starts with blank lines
     * for the user's message, followed by the device model, the app version and the selected post
     * id. If the package lookup fails, the version stays empty.
     */
    public void sendReport() {
        Dlog.d("");
        //모델명 얻기
        String model_name = android.os.Build.MODEL;
        // 버전
        String version = "";
        try {
            PackageInfo mPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Send Email
        String[] to = {"feedback@app.example"};
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n\n\n");
        sb.append("\n\n\n\n");
        sb.append("\nmodel name: " + model_name);
        sb.append("\n");
        sb.append("app version: " + version);
        sb.append("\n");
        sb.append("post_id: ").append(selectedContent.getId());

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feed_menu_report));
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        startActivity(Intent.createChooser(intent, getString(R.string.feed_menu_report_text)));
    }

    @Override
    public void onCopyShareUrlClick(int feedItem) {
        FeedContextMenuManager.getInstance().hideContextMenu();
        // -1 stands for no item. Otherwise the item's promotion URL is shared as plain text with
        // the app name as the subject.
        if (feedItem != -1) {
            Content mContent = feedAdapter.getItem(feedItem);
            // prepare intent
            String promotion_url = mContent.getPromotion_url();
            Intent msg = new Intent(Intent.ACTION_SEND);
            msg.addCategory(Intent.CATEGORY_DEFAULT);
            msg.putExtra(Intent.EXTRA_SUBJECT, getString(com.gun0912.library.R.string.app_name));
            msg.putExtra(Intent.EXTRA_TEXT, promotion_url);
            msg.setType("text/plain");
            startActivity(Intent.createChooser(msg, "SHARE"));
        }

    }

    @Override
    public void onCancelClick(int feedItem) {
        FeedContextMenuManager.getInstance().hideContextMenu();
    }


    @Override
    public void onPictureClick(View v, Content mContent, int position) {
        String promotion_url = mContent.getPromotion_url();
        String title = getString(com.gun0912.library.R.string.airasia);
        // Opens the item's promotion URL in the in-app homepage screen. startHomePage does nothing
        // for an empty URL.
        startHomePage(promotion_url, title, v);
    }

    @Override
    public void onProfileClick(View v, Content mContent, int itemPosition) {
        String AirAsiaHomepage = "http://www.airasia.com";
        String title = getString(com.gun0912.library.R.string.airasia);
        // The profile tap opens the same fixed homepage for every item, whatever content was
        // tapped.
        startHomePage(AirAsiaHomepage, title, v);
    }

    private void hideFeedMenuContext() {
        // Called before leaving for another screen, so no item menu stays open behind it.
        if (FeedContextMenuManager.getInstance() != null) {
            FeedContextMenuManager.getInstance().hideContextMenu();
        }
    }


    /**
     * AirAsia Homepage
     */
    public void startHomePage(String url, String title, View view) {
        // Nothing opens for an empty or null URL. The tapped view's on-screen y position goes
        // along as arg_drawing_start_location. overridePendingTransition(0, 0) turns off the
        // system transition. Returning from this screen triggers checkReview through
        // REQUEST_CODE_HOMEPAGE.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, Activity_Homepage.class);
            int[] startingLocation = new int[2];
            view.getLocationOnScreen(startingLocation);
            intent.putExtra("arg_drawing_start_location", startingLocation[1]);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivityForResult(intent, REQUEST_CODE_HOMEPAGE);
            overridePendingTransition(0, 0);

            hideFeedMenuContext();
        }
    }

    /**
     * Country Setting
     */
    public void startSelectCountry(View view) {
        Intent intent = new Intent(this, Activity_Country.class);
        // The view is null when checkCountry opens the picker, so the start-location extra is left
        // out.
        if (view != null) {
            int[] startingLocation = new int[2];
            view.getLocationOnScreen(startingLocation);
            intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUNTRY);

        hideFeedMenuContext();

    }

    /**
     * Comments Activity
     */
    public void startCommentsActivity(View view, Content mContent) {
        Intent intent = new Intent(this, CommentsActivity.class);
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        // The comments screen gets only the content id; the new count comes back as the
        // COMMENT_COUNT extra.
        int contents_id = mContent.getId();
        intent.putExtra("contents_id", contents_id);
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
        overridePendingTransition(0, 0);

        hideFeedMenuContext();

    }

    private void updateCommentCount(int comment_count) {
        if (feedAdapter != null) {
            // The count is passed on as received, including -1 from a missing extra, to the row
            // saved by onCommentsClick.
            feedAdapter.updateCommentCount(selectedContentPosition, comment_count);
        }
    }

    private void startChangeName(View view) {
        Intent intent = new Intent(this, Activity_EditName.class);
        if (view != null) {
            int[] startingLocation = new int[2];
            view.getLocationOnScreen(startingLocation);
            intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        }
        startActivityForResult(intent, REQUEST_CODE_CHANGE_NAME);

        hideFeedMenuContext();

    }


    @Override
    public void onLikeClick(View v, Content mContent, int position) {
        int contents_id = mContent.getId();
        int user_id = AirAsia.getInstance().getLoginUser().getId();

        Dlog.d("user_id: " + user_id + ", contents_id: " + contents_id);
        // Both callbacks are empty, so this method makes no change to the feed on success or on
        // failure.
        AirAsia.API().addLike(contents_id, user_id, new AirAsiaObjectCallback<Like>() {
            @Override
            public void success(Like result) {

            }

            @Override
            public void fail(AirAsiaError airAsiaError, RetrofitError err) {

            }
        });
    }

    @Override
    public void onUnLikeClick(View v, Content mContent, int position) {
        int contents_id = mContent.getId();
        int user_id = AirAsia.getInstance().getLoginUser().getId();

        Dlog.d("user_id: " + user_id + ", contents_id: " + contents_id);
        // As with likes, the result is not acted on here.
        AirAsia.API().deleteLike(contents_id, user_id, new AirAsiaObjectCallback<Like>() {
            @Override
            public void success(Like result) {
            }

            @Override
            public void fail(AirAsiaError airAsiaError, RetrofitError err) {

            }
        });
    }

    public void finishActivity() {


        // Back first closes an open item menu. Otherwise it opens Dialog_BackPress with an ad
        // placement id instead of finishing here.
        if (FeedContextMenuManager.getInstance().isShowContextMenu()) {
            FeedContextMenuManager.getInstance().hideContextMenu();
        } else {

            Intent intent = new Intent(this, Dialog_BackPress.class);
            intent.putExtra("ad_id", "YOUR_FACEBOOK_BACKPRESS_PLACEMENT_ID");
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        Dlog.d("");
        // While the toolbar dialog is attached, back resets the dialog adapter's animations and
        // does not call finishActivity.
        if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
            Dlog.d("MenuDialogFragment != null && mMenuDialogFragment.isAdded()");
            mMenuDialogFragment.getAdapter().resetAnimations();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // 구글광고 자원해제

        if (adview_admob != null) {
            // Each ad object is checked before it is released, because it may never have been
            // created.
            adview_admob.destroy();
        }

        // 앱 내 배너 자원해제
        if (banner_facebook != null) {
            banner_facebook.destroy();
        }

        if (interstitialAd_facebook != null) {
            interstitialAd_facebook.destroy();
        }


        super.onDestroy();
    }

    /*---------------------------------------
    / CLICK EVENT
    /---------------------------------------*/
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Short and long presses lead to the same action.
        CheckMenuItemClick(clickedView, position);

    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
        CheckMenuItemClick(clickedView, position);
    }

    /**
     * Indexes follow the order built in getMenuObjects: 0 close, 1 country, 2 name, 3 alarm; without
     * a user there is no name item, so the alarm at 2 is taken as 3.
     * Position 0 falls through and does nothing, which leaves the dialog to close itself.
     */
    public void CheckMenuItemClick(View view, int position) {
        if (position >= 2 && AirAsia.getInstance().getLoginUser() == null) {
            position++;
        }

        switch (position) {

            case 1: {
                //국가설정
                startSelectCountry(view);
            }
            break;
            case 2: {
                //이름변경
                startChangeName(view);
            }
            break;
            case 3: {
                //알림설정
                toggleAlarmSetting();
            }
            break;


        }
    }

    /**
     * Flips the stored flag and rebuilds the menu so the alarm item shows the new state. The toast
     * follows the old value: if the alarm was off, it is now on and the "on" message shows.
     */
    private void toggleAlarmSetting() {
        boolean isAlarm = SharedPreference.getSharedPreference("alarm", true);
        SharedPreference.putSharedPreference("alarm", !isAlarm);
        // 알림 환경저장
        initMenuFragment();
        String notiString;
        if (!isAlarm) {
            notiString = getString(R.string.menu_alarm_noti_on);
        } else {
            notiString = getString(R.string.menu_alarm_noti_off);
        }
        Toast.makeText(MainActivity.this, notiString, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sets up an ARROW icon whose tap calls finishActivity. onCreate later replaces both the icon
     * state and this listener.
     */
    private void setMaterialMenu() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        materialMenu = new MaterialMenuIconToolbar(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN) {
            @Override
            public int getToolbarViewId() {
                return R.id.toolbar;
            }
        };
        materialMenu.animateState(MaterialMenuDrawable.IconState.ARROW);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (materialMenu != null) {
            // Restores the icon state saved by onSaveInstanceState once the activity is recreated.
            materialMenu.syncState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (materialMenu != null) {
            // Saves the icon state before the superclass saves the rest, so onPostCreate can
            // restore it.
            materialMenu.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }


}
