/*
 * Adapter that shows each commentItems as a comment_item_cell row with its author, date and text.
 */
package com.pelreren.myapplicationlogin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class commentItemAdpteur extends ArrayAdapter<commentItems> {

    public commentItemAdpteur(@NonNull Context context, int resource) {
        super(context, resource);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never reused, so each scroll
        // builds fresh rows; with a null root the cell's own layout parameters are not applied.
        LayoutInflater adapterInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cellView = adapterInflater.inflate(R.layout.comment_item_cell, null);

        commentItems comment = getItem(position);
        TextView commentUser = cellView.findViewById(R.id.txtCommentUser);
        TextView commentDate = cellView.findViewById(R.id.txtCommentDate);
        TextView commentText = cellView.findViewById(R.id.txtCommentText);

        commentUser.setText(comment.getCommentUser());
        commentDate.setText(comment.getCommentDate());
        commentText.setText(comment.getCommentText());

        return cellView;
    }

}
