/*
 * Shows a feed of Content items in a RecyclerView, with ad slots mixed in by addItemsWithAD
 * whenever updateItems replaces the list or addItems appends to it. getItemViewType tells ad slots
 * (id 0) from content, onCreateViewHolder builds the matching holder, and onBindViewHolder fills
 * only content cells. Each content cell stores its holder as the tag of its clickable views, so
 * onClick can recover the holder, forward the click to an OnFeedItemClickListener and, for likes,
 * update the counter and heart locally. likeAnimations records running heart animations per
 * holder, and onClick consults it to ignore like taps until an animation ends.
 */
package com.gun0912.airasia.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gun0912.airasia.api.model.Content;
import com.gun0912.airasia.api.model.Like;
import com.gun0912.airasia.custom.CustomImageView;
import com.gun0912.airasia2.R;
import com.gun0912.library.ads.AdViewNativeAdHolder;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.ImageUtils;
import com.gun0912.library.util.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * getItemViewType returns VIEW_TYPE_AD for items whose id is 0 and VIEW_TYPE_CONTENT for all
     * others.
     */
    private final static int VIEW_TYPE_AD = 0;
    private final static int VIEW_TYPE_CONTENT = 1;

    private final static DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private final static AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * These interpolators are shared by every cell's heart animation. The overshoot tension of 4
     * makes the scale-up pass beyond full size before it settles at 1.
     */
    private final static OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Holds the AnimatorSet of each holder whose like animation is running. An entry is put when
     * the animation starts and removed by resetLikeAnimationState, and while it exists onClick
     * ignores like taps on that holder.
     */
    private final Map<RecyclerView.ViewHolder, AnimatorSet> likeAnimations = new HashMap<>();
    /**
     * Set to the item most recently bound by bindViewContents. updateLikesCounter uses its own
     * local variable instead.
     */
    Content mContent;
    /**
     * Interleaved list of content items and ad placeholders. It is null until updateItems or
     * addItems receives a non-null list, and every position in this adapter indexes this list, ad
     * slots included.
     */
    private List<Content> contents;
    private Context context;
    private OnFeedItemClickListener onFeedItemClickListener;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Leaves contents null, so getItemCount reports 0 until items are supplied.
     */
    public FeedAdapter(Context context) {
        Dlog.d("");

        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 marks an ad slot; addItemsWithAD inserts new Content() objects for those
        // slots.
        if (contents.get(position).getId() == 0)
            return VIEW_TYPE_AD;
        else
            return VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_AD:
                // Ad slots use the library's native ad layout and an AdViewNativeAdHolder, which
                // receives the app name and the two placement ids given here.
                view = LayoutInflater.from(context).inflate(com.gun0912.library.R.layout.adview_native, parent, false);
                viewHolder = new AdViewNativeAdHolder(view, context, context.getString(com.gun0912.library.R.string.app_name), "YOUR_AUDIENCE_NETWORK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID");
                break;
            case VIEW_TYPE_CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
                // Content cells register this adapter as click listener on five views, once per
                // created holder. The holder itself becomes each view's tag in bindViewContents,
                // and onClick relies on that tag.
                CellFeedViewHolder viewHolder_tmp = new CellFeedViewHolder(view);
                viewHolder_tmp.btnComments.setOnClickListener(this);
                viewHolder_tmp.btnMore.setOnClickListener(this);
                viewHolder_tmp.flFeedCenter.setOnClickListener(this);
                viewHolder_tmp.btnLike.setOnClickListener(this);
                viewHolder_tmp.tvUserProfile.setOnClickListener(this);
                viewHolder = viewHolder_tmp;
                break;

        }


        // Any other view type matches neither case and yields null.
        return viewHolder;

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {

        // Ad holders get nothing bound here; only content cells are filled.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_AD:
                break;
            case VIEW_TYPE_CONTENT:
                bindViewContents((CellFeedViewHolder) viewHolders, position);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a default AdRequest, starts loading it into the holder's AdView, and then attaches a
     * listener that only logs load, close and failure events.
     */
    private void bindViewAdView(AdViewHolder viewHolders) {

        AdRequest adRequest = new AdRequest.Builder().build();
        viewHolders.adview.loadAd(adRequest);

        viewHolders.adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Dlog.d("");
            }

            @Override
            public void onAdClosed() {
                Dlog.d("");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Dlog.d("errorCode: " + errorCode);

                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private void bindViewContents(final CellFeedViewHolder holder, int position) {


        mContent = contents.get(position);


        // time
        Date createdAt = mContent.getCreatedAt();

        // Formats the creation time relative to now, with a minimum resolution of 0 ms and
        // abbreviated units. For example, a post created 3 minutes earlier gives a short
        // minutes-ago phrase.
        CharSequence time_ago = DateUtils.getRelativeTimeSpanString(
                createdAt.getTime(),
                System.currentTimeMillis(),
                0,
                DateUtils.FORMAT_ABBREV_RELATIVE);

        // An empty result leaves the label's previous text in place.
        if (!TextUtils.isEmpty(time_ago))
            holder.tv_contents_time.setText(time_ago);


        int likeCount = mContent.getLike_count();
        // The likes row is hidden only when the count is exactly 0.
        setVisibleByCount(holder.view_likes, likeCount);
        // getQuantityString picks the plural form by the count and also formats the count into it,
        // so counts of 1 and 5 can use different strings of R.plurals.likes_count.
        String likesCountText = context.getResources().getQuantityString(
                R.plurals.likes_count, likeCount, likeCount
        );
        // setCurrentText replaces the text without the switcher's change animation, which fits a
        // bind rather than a change made by the user.
        holder.tsLikesCounter.setCurrentText(likesCountText);


        int commentCount = mContent.getComment_count();
        setVisibleByCount(holder.view_comments, commentCount);
        String commentsCountText = context.getResources().getQuantityString(
                R.plurals.comments_count, commentCount, commentCount
        );
        holder.tsCommentCounter.setCurrentText(commentsCountText);


        // liked..
        if (ObjectUtils.isEmpty(mContent.getTB_LIKES())) {
            // An empty like list gives the grey outline heart and isLike false, and any entry
            // gives the red heart and isLike true. updateLikesCounter keeps this list in step with
            // taps.
            holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            holder.isLike = false;
        } else {
            holder.btnLike.setImageResource(R.drawable.ic_heart_red);
            holder.isLike = true;
        }
        // reset animation state
        if (likeAnimations.containsKey(holder)) {
            // A recycled holder may still be running the heart animation of its previous item;
            // cancelling it stops that animation from changing this item's button.
            likeAnimations.get(holder).cancel();
        }
        // Cleared explicitly as well, so like taps are accepted again on the newly bound item and
        // the heart stands upright at full size.
        resetLikeAnimationState(holder);


        // The holder is stored as the tag of each clickable view so onClick can recover it and its
        // current position. These five views match the listeners set in onCreateViewHolder.
        holder.btnComments.setTag(holder);
        holder.btnMore.setTag(holder);
        holder.flFeedCenter.setTag(holder);
        holder.btnLike.setTag(holder);
        holder.tvUserProfile.setTag(holder);

        // foreground depends on status
        if (mContent.getStatus() == 1)
            holder.flFeedCenter.setForeground(context.getResources().getDrawable(R.drawable.bg_black54_to_main_press));
        else
            holder.flFeedCenter.setForeground(context.getResources().getDrawable(R.drawable.bg_trans_to_main_square));


        // image
        String promotion_image = mContent.getPromotion_image();
        // Loads promotion_image into the center image, with img_default_airasia as the default
        // drawable. Both listener callbacks return false, so Glide goes on to handle the result or
        // the error itself.
        ImageUtils.loadImageWithListener(context, holder.ivFeedCenter, promotion_image, R.drawable.img_default_airasia, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }

        );

    }

    @Override
    public int getItemCount() {
        // Counts ad slots too, and returns 0 before any list has been supplied.
        return contents == null ? 0 : contents.size();
    }

    /**
     * Counts only items with a non-zero id, which leaves out ad slots. For example, a batch of 4
     * items is stored as 6 entries, and this returns 4.
     */
    public int getOnlyContentCount() {
        if (contents == null)
            return 0;
        else {

            int cnt = 0;
            for (Content temp : contents) {
                if (temp.getId() != 0)
                    cnt++;
            }
            return cnt;
        }
    }


    public Content getItem(int position) {
        // Returns null only when no list exists; an out-of-range position still throws from
        // List.get.
        return contents == null ? null : contents.get(position);
    }

    /**
     * Called from onClick after isLike has already been flipped, so isLike holds the new state.
     */
    private void updateLikesCounter(CellFeedViewHolder holder) {
        // The holder's position indexes contents, ad slots included.
        int position = holder.getPosition();

        Content mContent = contents.get(position);
        ArrayList<Like> likes = new ArrayList<>();

        int changedValue;
        // A new like adds 1 and stores a one-element like list, and an unlike subtracts 1 and
        // stores an empty list, so a later rebind shows the matching heart. For example,
        // like_count 5 becomes 6 on a like and returns to 5 on a later unlike.
        if (holder.isLike) {
            changedValue = 1;
            likes.add(new Like());
        } else
            changedValue = -1;

        int currentLikesCount = mContent.getLike_count() + changedValue;

        setVisibleByCount(holder.view_likes, currentLikesCount);
        String likesCountText = context.getResources().getQuantityString(R.plurals.likes_count, currentLikesCount, currentLikesCount);

        // Only an increase goes through setText, which plays the TextSwitcher's change animation;
        // a decrease swaps the text without it.
        if (changedValue == 1)
            holder.tsLikesCounter.setText(likesCountText);
        else
            holder.tsLikesCounter.setCurrentText(likesCountText);

        mContent.setLike_count(currentLikesCount);
        mContent.setTB_LIKES(likes);


        // Writes the same, already modified object back to its slot.
        contents.set(position, mContent);
    }


    /**
     * When liked, plays a 300 ms spin followed by a 300 ms scale from 0.2 to 1 on both axes. When
     * unliked, shows the grey outline at once, with no animation and no likeAnimations entry.
     */
    private void updateHeartButton(final CellFeedViewHolder holder) {
        if (holder.isLike) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Registered before start so that onClick ignores any like tap during the 600 ms the
            // animation runs.
            likeAnimations.put(holder, animatorSet);

            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder.btnLike, "rotation", 0f, 360f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder.btnLike, "scaleX", 0.2f, 1f);
            bounceAnimX.setDuration(300);
            bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder.btnLike, "scaleY", 0.2f, 1f);
            bounceAnimY.setDuration(300);
            bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
            bounceAnimY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Switches to the red heart when the scale-up starts, after the spin.
                    holder.btnLike.setImageResource(R.drawable.ic_heart_red);
                }
            });

            animatorSet.play(rotationAnim);
            // The two scale animators run together, and only after the rotation ends.
            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs on end, including after cancel: it removes the map entry and restores
                    // rotation and scale, which lets like taps through again.
                    resetLikeAnimationState(holder);
                }
            });

            animatorSet.start();
        } else {
            holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
        }
    }

    /**
     * Restores the heart to zero rotation and full size and drops the holder's entry, so onClick
     * accepts like taps again.
     */
    private void resetLikeAnimationState(CellFeedViewHolder holder) {
        likeAnimations.remove(holder);
        holder.btnLike.setRotation(0);
        holder.btnLike.setScaleX(1);
        holder.btnLike.setScaleY(1);
    }

    /**
     * Only exactly 0 hides the view (GONE, so it takes no space); any other value, negative
     * included, shows it.
     */
    private void setVisibleByCount(View view, int value) {
        if (value == 0)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View btn) {
        // Relies on bindViewContents having stored the CellFeedViewHolder as this view's tag.
        CellFeedViewHolder holder = (CellFeedViewHolder) btn.getTag();
        int position = holder.getPosition();



        // Each listener call receives the item and its position in the interleaved list, and is
        // skipped when no listener is set.
        switch (btn.getId()) {

            case R.id.tvUserProfile:
                if (onFeedItemClickListener != null)
                    onFeedItemClickListener.onProfileClick(btn, contents.get(position), position);
                break;

            case R.id.flFeedCenter:
                if (onFeedItemClickListener != null)
                    onFeedItemClickListener.onPictureClick(btn, contents.get(position), position);
                break;

            case R.id.btnLike:
                // Taps during a running like animation are dropped. Otherwise isLike is flipped
                // first and the listener is told, and only then do updateLikesCounter and
                // updateHeartButton act on the new state, so the listener sees the item with its
                // old like_count.
                if (!likeAnimations.containsKey(holder)) {

                    if (holder.isLike) {
                        holder.isLike = false;

                        if (onFeedItemClickListener != null)
                            onFeedItemClickListener.onUnLikeClick(btn, contents.get(position), position);

                    } else {
                        holder.isLike = true;

                        if (onFeedItemClickListener != null)
                            onFeedItemClickListener.onLikeClick(btn, contents.get(position), position);
                    }

                    updateLikesCounter(holder);
                    updateHeartButton(holder);
                }
                break;

            case R.id.btnComments:
                if (onFeedItemClickListener != null)
                    onFeedItemClickListener.onCommentsClick(btn, contents.get(position), position);
                break;

            case R.id.btnMore:
                if (onFeedItemClickListener != null)
                    onFeedItemClickListener.onMoreClick(btn, contents.get(position), position);
                break;
        }
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the list is rebuilt from
     * scratch with ad slots, and every row is redrawn.
     */
    public void updateItems(List<Content> input_contents) {

        if (input_contents != null) {
            contents = new ArrayList<>();
            addItemsWithAD(input_contents);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the batch and puts one ad placeholder before each item at an odd index of the batch,
     * so items a, b, c, d become a, ad, b, c, ad, d. The index restarts on each call, so each
     * batch follows its own pattern.
     */
    private void addItemsWithAD(List<Content> input_contents) {
        for (int i = 0; i < input_contents.size(); i++) {

            if (i % 2 == 1)
                contents.add(new Content());

            contents.add(input_contents.get(i));
        }
    }


    /**
     * Appends to the existing list, creating it first if needed; null input changes nothing.
     * notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void addItems(List<Content> addItems) {
        Dlog.d("");


        if (addItems != null) {
            if (contents == null)
                contents = new ArrayList<>();


            addItemsWithAD(addItems);


            Dlog.i("addItems success posts size: " + contents.size());
            notifyDataSetChanged();
        }

    }

    /**
     * position indexes the interleaved list, ad slots included. A position equal to the size, or a
     * negative one, passes the check, but the exception from get is caught, so nothing is updated
     * or notified.
     */
    public void updateCommentCount(int position, int comment_count) {

        if (contents != null && contents.size() >= position) {
            try {
                contents.get(position).setComment_count(comment_count);

                notifyItemChanged(position);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Holds a content cell's views, bound by ButterKnife.bind in the constructor. isLike mirrors
     * the heart shown; it is set in bindViewContents and flipped in onClick.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvUserProfile)
        TextView tvUserProfile;
        @Bind(com.gun0912.library.R.id.tv_contents_time)
        TextView tv_contents_time;

        @Bind(R.id.flFeedCenter)
        FrameLayout flFeedCenter;

        @Bind(R.id.ivFeedCenter)
        CustomImageView ivFeedCenter;
        @Bind(R.id.btnComments)
        ImageButton btnComments;
        @Bind(R.id.btnLike)
        ImageButton btnLike;
        @Bind(R.id.btnMore)
        ImageButton btnMore;

        @Bind(R.id.tsLikesCounter)
        TextSwitcher tsLikesCounter;
        @Bind(R.id.tsCommentCounter)
        TextSwitcher tsCommentCounter;
        @Bind(R.id.view_likes)
        LinearLayout view_likes;
        @Bind(R.id.view_comments)
        LinearLayout view_comments;

        boolean isLike;

        View vProgressBg;


        public CellFeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds an ad cell's AdView, used by bindViewAdView and bound by ButterKnife in the
     * constructor.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.adview)
        AdView adview;

        public AdViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Replaces any earlier listener. Passing null turns off every callback, since onClick checks
     * for null before each call.
     */
    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    /**
     * Callbacks for the clickable parts of a content cell. Each one gets the clicked view, the
     * item and its position in the list that includes ad slots, and onLikeClick and onUnLikeClick
     * run before the adapter updates the count and heart itself.
     */
    public interface OnFeedItemClickListener {
        void onCommentsClick(View v, Content data, int position);

        void onMoreClick(View v, Content data, int position);

        void onProfileClick(View v, Content data, int position);

        void onPictureClick(View v, Content data, int position);

        void onLikeClick(View v, Content data, int position);

        void onUnLikeClick(View v, Content data, int position);
    }

}
