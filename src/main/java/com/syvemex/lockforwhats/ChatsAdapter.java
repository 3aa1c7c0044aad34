/*
 * Shows the stored locked names in a RecyclerView, one row per string with its first character as
 * an avatar letter, and removes an entry after a confirmation dialog. The adapter works on its own
 * copy of the list it is given. A confirmed delete removes the item from that copy, notifies the
 * RecyclerView and writes the whole remaining list back through Memory.saveContactListLocked, so
 * stored data and shown rows match.
 */
package com.syvemex.lockforwhats;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChatsAdapter extends RecyclerView.Adapter<ChatsAdapter.ViewHolder> {

    /**
     * Used both to build the delete dialog, which needs a context that can show windows such as an
     * Activity, and to save the list.
     */
    public Context context;


    public ArrayList<String> arrayList;

    private Context getContext() {
        return context;
    }

    public ChatsAdapter(Context context, ArrayList<String> arr) {
        this.context = context;
        // Copying means deletes here never change the caller's list; ContactFragment instead
        // reloads from storage and builds a new adapter on resume.
        arrayList = new ArrayList<>(arr);
    }


    /**
     * Finds the row's views once per inflated row, so binding does not search the layout again for
     * each item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //Define the elements of a row
        public RelativeLayout root;
        public TextView textViewDisplayName, textViewPhoneNumber;
        public TextView textViewFirstLetter;
        public ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            textViewDisplayName = itemView.findViewById(R.id.textViewNameContact);
            textViewFirstLetter = itemView.findViewById(R.id.textViewFirstLetter);
            textViewPhoneNumber = itemView.findViewById(R.id.textViewnumberPhone);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row XML's layout params apply.
        View view = inflater.inflate(R.layout.tab_contact, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Captured at bind time and reused by the OK listener below, so that listener removes the
        // row at the position it had when bound.
        final int adapterPosition = viewHolder.getAdapterPosition();
        viewHolder.textViewDisplayName.setText(arrayList.get(position));
        // Selected state is what makes a TextView set to marquee ellipsizing scroll a long name.
        viewHolder.textViewDisplayName.setSelected(true);

        // For example, "Anna" gives "A"; each entry must be non-empty, or charAt(0) throws.
        String first = "" + arrayList.get(position).charAt(0);
        viewHolder.textViewFirstLetter.setText(first);
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(R.layout.delete_dialog);
                // Window sizing is applied after the content is set: full screen width, with
                // height wrapping the dialog layout.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // A transparent window background lets the dialog layout's own background show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();

                TextView tv = dialog.findViewById(R.id.dialog_button_ok);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Remove the item on remove/button click
                        arrayList.remove(adapterPosition);

                        // Notify the adapter
                        notifyItemRemoved(adapterPosition);

                        // Update the range
                        notifyItemRangeChanged(adapterPosition, arrayList.size());
                        // Replaces the stored JSON with the remaining list, so the deletion is
                        // still there when ContactFragment reloads on resume.
                        Memory.saveContactListLocked(context, arrayList);
                        dialog.dismiss();
                    }
                });

                TextView tv2 = dialog.findViewById(R.id.dialog_button_cancel);
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();


                    }
                });
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
