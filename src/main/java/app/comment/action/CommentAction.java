package app.comment.action;

import com.tormelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a comment's action menu: like (0), reply (2), unlike (3) or delete (5), with its
 * icon and label.
 */
public class CommentAction {

    public static final int LIKE = 0;
    public static final int REPLY = 2;
    public static final int UNLIKE = 3;
    public static final int DELETE = 5;

    public final int type;
    public final int iconRes;
    public final int textRes;

    public CommentAction(int type, int iconRes, int textRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    /** The menu entries for the given types, in that order; unknown types are left out. */
    public static List<CommentAction> createActions(int... types) {
        List<CommentAction> actions = new ArrayList<>();
        for (int type : types) {
            switch (type) {
                case LIKE:
                    actions.add(new CommentAction(type, R.drawable.para_zan_selector, R.string.give_zan));
                    break;
                case REPLY:
                    actions.add(new CommentAction(type, R.drawable.quick_comment, R.string.user_do_reply));
                    break;
                case UNLIKE:
                    actions.add(new CommentAction(type, R.drawable.quick_unlike, R.string.comment_action_unlike));
                    break;
                case DELETE:
                    actions.add(new CommentAction(type, R.drawable.icon_menu_delete, R.string.delete));
                    break;
                default:
                    break;
            }
        }
        return actions;
    }
}
