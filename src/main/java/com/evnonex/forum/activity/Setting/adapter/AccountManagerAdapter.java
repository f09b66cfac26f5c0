package com.evnonex.forum.activity.Setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.List;

import common.app.forum.event.UserSwitchEvent;
import common.platform.data.user.UserManager;
import lib.image.loader.ImageLoader;

/**
 * The saved accounts: a header row, then one row (view type 1, the swipeable one) per account.
 * The selected account (normally the signed-in one) is marked; tapping another account switches to it.
 */
public class AccountManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<UserLoginEntity> accounts = new ArrayList<>();
    /**
     * The size when the list was set; a different size since then means rows were removed.
     */
    private int setCount;
    private int loginUid = UserManager.getInstance().getUserId();
    private int selectedUid = loginUid;
    private boolean edited;

    public AccountManagerAdapter(Context context) {
        this.context = context;
    }

    public void setAccounts(List<UserLoginEntity> accounts) {
        // Carries over earlier edits, so setting a new list never clears the flag.
        edited = isEdited();
        this.accounts = accounts;
        setCount = accounts.size();
        notifyDataSetChanged();
    }

    /** The shown accounts; a row removed from it counts as an edit. */
    public List<UserLoginEntity> getAccounts() {
        // Returns the live list, so removals made by the caller show up in isEdited.
        return accounts;
    }

    public boolean isEdited() {
        // Edited once marked, or whenever the size differs from the last one set.
        return edited || accounts.size() != setCount;
    }

    /** The user uid is signed in now; its row gets the mark. */
    public void setLoggedInUser(int uid) {
        // loginUid is set first, so the tap rule and getLoginUserPosition use the new user.
        loginUid = uid;
        setSelectedUser(uid);
    }

    /** Moves the mark to the row of uid (none for 0). */
    public void setSelectedUser(int uid) {
        selectedUid = uid;
        // Moving the mark counts as an edit.
        edited = true;
        notifyDataSetChanged();
    }

    /** The adapter position of the signed-in user's row, -1 when it is not shown. */
    public int getLoginUserPosition() {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getUid() == loginUid) {
                // Adds 1 for the header at position 0. For example, the third account (index 2) is
                // at position 3.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return accounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_manager_account_header : R.layout.item_manager_account;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        // Position 1 is accounts[0], one past the header.
        UserLoginEntity account = accounts.get(position - 1);
        View row = holder.itemView;
        ImageLoader.INSTANCE.load((ImageView) row.findViewById(R.id.iv_account_avatar), account.getAvatar());
        ((TextView) row.findViewById(R.id.tv_account_name)).setText(account.getUsername());
        // Marks selectedUid, which can differ from the signed-in loginUid.
        row.findViewById(R.id.tv_account_current).setVisibility(account.getUid() == selectedUid ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> {
            // Tapping the signed-in account does nothing. Tapping another makes it the login and
            // posts a UserSwitchEvent.
            if (account.getUid() != loginUid) {
                UserManager.getInstance().setLoginEntity(account);
                MyApplication.getBus().post(new UserSwitchEvent(account.getUid()));
            }
        });
    }
}
