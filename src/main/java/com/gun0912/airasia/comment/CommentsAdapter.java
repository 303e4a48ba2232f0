/*
 * Shows comments in a RecyclerView, one row per item with the author's name, the creation time
 * formatted by a shared formatter, and the text. The list is held by reference. updateItems
 * replaces it and addItems extends it, and each is followed by a full refresh. Every row's views
 * carry their holder as a tag. The adapter is the long-click listener for every row, so it can
 * find the row's position and pass the comment on to its OnCommentLongClickListener.
 */
package com.gun0912.airasia.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gun0912.airasia.api.model.Comment;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia2.R;
import com.gun0912.library.util.Dlog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> implements View.OnLongClickListener  {

    static public class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvUserName)
        TextView tvUserName;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvComment)
        TextView tvComment;
        @Bind(R.id.root)
        View root;


        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The pattern gives year.month.day, then the AM/PM marker and 12-hour time, so 14:05 prints as
     * 02:05 with the PM marker. The marker text follows the default locale, and the time zone is
     * the default zone at the moment the adapter is built.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd a hh:mm");

    private Context context;
    List<Comment> items;
    /**
     * Scratch fields overwritten on each bind; they hold the last row bound, not a selection.
     */
    Comment mComment;
    User mUser;

    public CommentsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);

        CommentViewHolder mCommentViewHolder = new CommentViewHolder(view);

        // Both itemView and root get the listener, but onLongClick acts only for the view whose id
        // is root.
        mCommentViewHolder.itemView.setOnLongClickListener(this);
        mCommentViewHolder.root.setOnLongClickListener(this);

        return mCommentViewHolder;

    }




    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // 현재 가져온 Timezone
        TimeZone mytimezone = TimeZone.getDefault();
        // The zone ID is only logged; it does not change the formatted time.
        String locationText = mytimezone.getID();

        Dlog.d("locationText: " + locationText);



        mComment = items.get(position);
        mUser = mComment.getTB_AIRASIA_USER();
        // When the comment has no user, the name view is cleared.
        if (mUser != null) {
            String user_name = mUser.getUser_name();
            holder.tvUserName.setText(user_name);
        } else {
            holder.tvUserName.setText(null);
        }

        Date mDate = mComment.getCreatedAt();
        String comment_time = formatter.format(mDate);
        holder.tvTime.setText(comment_time);

        String comment = mComment.getComment();
        holder.tvComment.setText(comment);


        // Tags are set on every bind so onLongClick can get the holder, and from it the current
        // position, from whichever view was pressed.
        holder.itemView.setTag(holder);
        holder.root.setTag(holder);

    }

    @Override
    public int getItemCount() {
        // A null list, as before the first update, counts as empty.
        return items == null ? 0 : items.size();
    }

    public void updateItems(List<Comment> items) {
        // The list is kept, not copied, so later changes by the caller show up after the next
        // refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(Comment comment) {
        // A list is created on the first add, so adding works before any update.
        if (items == null) {

            items = new ArrayList<Comment>();
        }
        items.add(comment);
        notifyDataSetChanged();
    }


    OnCommentLongClickListener onCommentLongClickListener;

    public void setOnCommentLongClickListener(OnCommentLongClickListener onCommentLongClickListener) {
        this.onCommentLongClickListener = onCommentLongClickListener;
    }

    public interface OnCommentLongClickListener {
        public void onCommentLongClick(View v, Comment mComment, int position);
    }

    /**
     * Always consumes the long click: it returns true even when the listener is unset or the view
     * is not root. The listener gets the comment found at the holder's position in the current
     * list.
     */
    @Override
    public boolean onLongClick(View view) {
        Dlog.d("");
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        int position = holder.getPosition();
        switch (view.getId()) {
            case R.id.root:
                Dlog.d("R.id.root");

                if (onCommentLongClickListener != null) {
                    onCommentLongClickListener.onCommentLongClick(view, items.get(position), position);
                }
                break;

        }
        return true;
    }
}
