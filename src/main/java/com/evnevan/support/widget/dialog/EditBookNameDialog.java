/*
 * Lets the user rename one local book identified by id. initView binds the input and the buttons:
 * confirm writes a non-empty name through LocalBookRepository, posts UpdateBookShelfListEvent,
 * clears the input and closes, while cancel just closes. The confirm view's selected state follows
 * whether the input holds text.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.widget.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改书名
 */
public class EditBookNameDialog extends BaseDialog {
    private EditText editName;
    private LocalBookRepository repository = new LocalBookRepository();
    private long id;

    public EditBookNameDialog(Context context, long id) {
        super(context);
        this.id = id;
        setView(R.layout.dialog_edit_book_name)
        .gravity(Gravity.CENTER)
        .width(0.7866667f)
        .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lets one instance be reused for another book; the next confirm writes to this id.
     */
    public void setId(long id) {
        this.id = id;
    }

    @Override
    protected void initView() {
        editName = getView(R.id.et_content);
        final TextView tvConfirm = getView(R.id.tv_confirm);
        getView(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty input the click does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(editName.getText())) {
                    repository.updateBookName(id, editName.getText().toString());
                    EventBus.getDefault().post(new UpdateBookShelfListEvent());
                    // Clearing here means a reused dialog starts with an empty field.
                    editName.setText("");
                    dismiss();
                }
            }
        });

        editName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    tvConfirm.setSelected(true);
                } else {
                    tvConfirm.setSelected(false);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // editName is bound in initView, so this relies on initView having run by the time
        // super.show() returns.
        editName.requestFocus();
    }
}
