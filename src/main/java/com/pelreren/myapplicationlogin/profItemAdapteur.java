/*
 * Draws one list row per professionnelItems, showing name, address, profession label, an "N Avis"
 * count and up to five filled stars taken from pointTotal. getView inflates prof_item_cell fresh
 * for every row and fills it from the item at that position.
 */
package com.pelreren.myapplicationlogin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class profItemAdapteur extends ArrayAdapter<professionnelItems> {

    /**
     * The resource id is handed to ArrayAdapter unchanged, and getView below never uses it.
     */
    public profItemAdapteur(@NonNull Context context, int resource) {
        super(context, resource);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater adapterInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and convertView is ignored, so no text or star
        // state from another item can carry into this row.
        View cellView = adapterInflater.inflate(R.layout.prof_item_cell, null);

        // Items are whatever was put into the adapter through add or addAll, indexed from 0 to
        // getCount()-1.
        professionnelItems prof = getItem(position);
        TextView idProf = cellView.findViewById(R.id.txtIdProf);
        TextView nomPrenom = cellView.findViewById(R.id.txtNomPrenom);
        TextView address = cellView.findViewById(R.id.txtAddress);
        TextView profession = cellView.findViewById(R.id.txtProfession);
        TextView totalAvi = cellView.findViewById(R.id.txtNotationPoint);
        ImageView imagePoint1 = cellView.findViewById(R.id.imagePoint1);
        ImageView imagePoint2 = cellView.findViewById(R.id.imagePoint2);
        ImageView imagePoint3 = cellView.findViewById(R.id.imagePoint3);
        ImageView imagePoint4 = cellView.findViewById(R.id.imagePoint4);
        ImageView imagePoint5 = cellView.findViewById(R.id.imagePoint5);

        nomPrenom.setText(prof.getNomPrenom());
        address.setText(prof.getAddress());
        profession.setText(prof.getLibelleFonction());
        totalAvi.setText(prof.getTotalAvi() + " Avis");
        // Uses the same left-to-right fill as the detail screen: pointTotal 2 fills stars 1 and 2
        // and leaves 3 to 5 as inflated.
        if (prof.getPointTotal() >= 1){
            imagePoint1.setImageResource(R.drawable.star_full);
        }
        if (prof.getPointTotal() >= 2){
            imagePoint2.setImageResource(R.drawable.star_full);
        }
        if (prof.getPointTotal() >= 3){
            imagePoint3.setImageResource(R.drawable.star_full);
        }
        if (prof.getPointTotal() >= 4){
            imagePoint4.setImageResource(R.drawable.star_full);
        }
        if (prof.getPointTotal() >= 5){
            imagePoint5.setImageResource(R.drawable.star_full);
        }

        return cellView;
    }

}
