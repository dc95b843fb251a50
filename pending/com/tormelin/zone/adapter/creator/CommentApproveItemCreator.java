/*
 * Shows a like row for a Style16 item, made of a count text and a horizontal list of avatars for
 * the users who liked it. createViewHolder sets up the RecyclerView with a UserHeadAdapter, a
 * horizontal layout manager and a 3dp left gap before each avatar. bindViewHolder loads the
 * adapter from childList and writes the count text. As an EventCenter listener, onEvent adds or
 * removes the current session user in the last bound form and then calls that form's adapter
 * group(), so a bind must have happened before any event arrives. Each avatar is loaded from its
 * child's title after TitleFilter has filtered it.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.libutil.TextFormatUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.zone.adapter.CreatorData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.sessionmanage.SessionManager;

import event.EventCenter;
import text.TitleFilter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommentApproveItemCreator extends BaseCreator<CommentApproveItemCreator.CommentApproveHolder, CreatorData> implements EventCenter.OnEventListener
{
    public static final String TAG = "com.tormelin.zone.adapter.creator.CommentApproveItemCreator";
    /**
     * Overwritten on every bind and shared by the whole creator instance, so onEvent changes only
     * the form that was bound last.
     */
    CreatorData formData;

    @Override
    public void onEvent(int event, ProtocolData.PortalForm form, String params)
    {

        // Only event 1 is handled: params "30002" adds the user and "30003" removes them.
        if (event == 1)
        {
            ProtocolData.PortalItem_Style16 style16 = (ProtocolData.PortalItem_Style16) formData.items.get(0);
            ArrayList<ProtocolData.PortalItem_Style16_Child> children = style16.childList;
            // Without a session nothing changes and group() is not called.
            if (SessionManager.getSession() != null)
            {
                String nickName = SessionManager.getSession().getNickname();
                if (params.equalsIgnoreCase("30002"))
                {
                    // Adding raises recordCount by one and puts a new child at the front, with the
                    // nickname as title and the session's head frame.
                    style16.recordCount = style16.recordCount + 1;
                    ProtocolData.PortalItem_Style16_Child child = new ProtocolData.PortalItem_Style16_Child();
                    child.title = nickName;
                    child.headFrameUrl= SessionManager.getSession().headFrameUrl;
                    children.add(0, child);
                } else if (params.equalsIgnoreCase("30003"))
                {
                    // Only the first child whose title equals the nickname is removed; the break
                    // matters, because continuing a for-each loop after removing from the list
                    // would throw ConcurrentModificationException.
                    for (ProtocolData.PortalItem_Style16_Child child : children)
                    {
                        if (child.title.equals(nickName))
                        {
                            style16.recordCount = style16.recordCount - 1;
                            children.remove(child);
                            break;
                        }
                    }
                }
                // Called for both adds and removes, and for any other params value, whenever a
                // session exists.
                formData.adapter.group();
            }
        }
    }

    public class CommentApproveHolder implements Binder2
    {
        public RecyclerView children;

        public TextView likeText;

        public ImageView likeIcon;

        public UserHeadAdapter adapter;
    }

    /**
     * Keeps only a weak reference to the TextView, so a pending task does not hold the view in
     * memory; getView returns null once the view has been collected.
     */
    abstract class AsyncTextTask<T, F, C> extends AsyncTask<T, F, C>
    {
        private Reference<TextView> viewRef;
        private int resId;
        private IDrawablePullover pullover;

        public AsyncTextTask(TextView view, int resId, IDrawablePullover pullover)
        {
            viewRef = new WeakReference<TextView>(view);
            this.resId = resId;
            this.pullover = pullover;
        }

        public IDrawablePullover getPullover()
        {
            return pullover;
        }

        public int getResId()
        {
            return resId;
        }

        public TextView getView()
        {
            return viewRef.get();
        }
    }

    /**
     * 创建自定义的 CommentApproveHolder
     */
    @Override
    protected CommentApproveHolder createViewHolder(Context context, final View convertView)
    {
        CommentApproveHolder holder = new CommentApproveHolder();
        holder.children = (RecyclerView) convertView.findViewById(R.id.children);
        holder.likeIcon = (ImageView) convertView.findViewById(R.id.like);
        holder.likeText = (TextView) convertView.findViewById(R.id.like_text);
        UserHeadAdapter adapter = new UserHeadAdapter(context);
        holder.adapter = adapter;
        holder.children.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.children.setLayoutManager(layoutManager);
        holder.children.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                // Every avatar, the first one included, is offset 3dp from the left.
                outRect.set(CommonUtil.dp(3f), 0, 0, 0);
            }
        });
        return holder;
    }

    /**
     * 绑定 CommentApproveHolder
     */
    @Override
    protected void bindViewHolder(CommentApproveHolder holder, CreatorData form, IDrawablePullover pullover, Context context)
    {
        formData = form;
        Object item = form.items.get(0);
        // Only the first item is read; if it is not a Style16, the holder keeps its previous
        // content.
        if (item instanceof ProtocolData.PortalItem_Style16)
        {
            ProtocolData.PortalItem_Style16 style16 = (ProtocolData.PortalItem_Style16) item;
            holder.adapter.setDataArray(style16.childList);
            int count = style16.recordCount;
            String text;
            // A positive count, such as 5, is placed into zan_format; zero or a negative count
            // shows give_zan. The text is then coloured with comment_user_name and rendered
            // through Html.fromHtml.
            if (count > 0)
            {
                text = ResUtil.getString(R.string.zan_format, count);
            } else
            {
                text = context.getResources().getString(R.string.give_zan);
            }
            String name = TextFormatUtil.formatColored(text, ColorUtil.getColor(R.color.comment_user_name));
            holder.likeText.setText(Html.fromHtml(name));
        }
    }

    public CommentApproveItemCreator()
    {
        super(R.layout.style16_item_layout);
    }

    public class UserHeadAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style16_Child, ChildViewHolder>
    {
        public UserHeadAdapter(Context context)
        {
            super(context);
        }

        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Inflating with a null parent means the layout params on the root of
            // style16_child_item are not applied.
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.style16_child_item, null));
        }
    }

    public static class ChildViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style16_Child>
    {
        UserHeadView avatarView;

        public ChildViewHolder(View itemView)
        {
            super(itemView);
            avatarView = (UserHeadView) itemView.findViewById(R.id.avatar);
        }

        @Override
        public void bindData(ProtocolData.PortalItem_Style16_Child data, int position)
        {
            // A non-null filtered result overwrites data.title in the model itself, so onEvent's
            // later nickname match compares against the filtered value.
            String url = TitleFilter.filter(data.title);
            if (url != null)
            {
                data.title = url;
            }

            avatarView.setHeadUrl(data.title);
            // The VIP mark is always off; only the head frame URL is passed.
            avatarView.setVip(false,data.headFrameUrl);
        }
    }
}
