/*
 * Shows one professional's details and comments, loaded once from the server. onCreate reads the
 * id passed in the launching Intent and calls getDetailProfessionel, which POSTs it through the
 * app-wide Volley queue held by AppSingleton. All UI work happens later, in the response listener
 * on the main thread. It parses the JSON reply into a professionnelItems and a list of
 * commentItems, looks up the views, fills the text, rating stars and score lines, and hands the
 * comments to the list adapter. A server error flag or a network failure ends in a toast, while a
 * malformed reply leaves the screen unfilled.
 */
package com.pelreren.myapplicationlogin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class profActivity extends AppCompatActivity {
    private ListView commentListView;
    /**
     * Rebuilt from scratch on every successful response and then copied into itemAdapter.
     */
    private ArrayList<commentItems> commentList;
    private commentItemAdpteur itemAdapter;

    ProgressDialog progressDialog;

    private static final String TAG = "ProfDetailActivity";
    private static final String URL_FOR_LOADING = "http://app-server.example/professionnel.php";

    private TextView nomPrenom;
    private TextView address;
    private TextView telephone;
    private TextView email;
    private TextView profession;
    private TextView totalAvi;
    private ImageView imagePoint1;
    private ImageView imagePoint2;
    private ImageView imagePoint3;
    private ImageView imagePoint4;
    private ImageView imagePoint5;
    private TextView point1;
    private TextView point2;
    private TextView point3;
    private TextView point4;
    private TextView point5;

    /**
     * Stays 0 when the Intent carries no "profSelectedId" extra, and 0 is then sent to the server
     * as the id.
     */
    int idProf = 0;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prof);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);


        Intent i = getIntent();
        if (i != null){
            if (i.hasExtra("profSelectedId")){
                idProf = i.getIntExtra("profSelectedId", 0);
            }
        }

        // "professionnel_comment" is posted as listtoget, and the id is converted to text because
        // Volley form parameters are strings.
        getDetailProfessionel("professionnel_comment", String.valueOf(idProf));


    }

    /**
     * Builds and enqueues the POST and returns at once. The views are filled only when onResponse
     * runs, so code placed after the call in onCreate cannot rely on the data being there.
     */
    private void getDetailProfessionel(final String listtoget, final String idprofession) {

        final StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_FOR_LOADING, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Recherche profDetail Response: " + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws if "error" is missing, which lands in the JSONException
                    // catch without any message to the user.
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        professionnelItems prof = new professionnelItems();
                        prof.setId(jObj.getInt("id"));
                        prof.setNom(jObj.getString("nom"));
                        prof.setPrenom(jObj.getString("prenom"));
                        prof.setAddress(jObj.getString("adress"));
                        prof.setTelephone(jObj.getString("telephone"));
                        prof.setIfu(jObj.getString("IFU"));
                        prof.setIdProfession(jObj.getInt("idProfession"));
                        prof.setLibelleProfession(jObj.getString("libelleProfession"));
                        prof.setIdCategorie(jObj.getInt("idCategorie"));
                        prof.setLibelleCategorie(jObj.getString("libelleCategorie"));
                        prof.setIdVille(jObj.getInt("idVille"));
                        prof.setLibelleVille(jObj.getString("libelleVille"));
                        prof.setIdType(jObj.getInt("idType"));
                        prof.setLibelleType(jObj.getString("libelleType"));
                        prof.setTotalAvi(jObj.getInt("totalAvi"));
                        prof.setPointTotal(jObj.getInt("pointTotal"));
                        prof.setFonction(jObj.getString("fonction"));
                        prof.setEmail(jObj.getString("email"));
                        prof.setPoint1(jObj.getInt("point1"));
                        prof.setPoint2(jObj.getInt("point2"));
                        prof.setPoint3(jObj.getInt("point3"));
                        prof.setPoint4(jObj.getInt("point4"));
                        prof.setPoint5(jObj.getInt("point5"));

                        // getString returns the text form of the value, so this parses whether the
                        // server sent the list as an embedded array or as a string holding one.
                        JSONArray jArr = new JSONArray(jObj.getString("commentaireList"));
                        commentList = new ArrayList<>();
                        // The resource argument 0 is passed straight to commentItemAdpteur, whose
                        // own code decides how rows are drawn.
                        itemAdapter = new commentItemAdpteur(getApplicationContext(),0);

                        for (int ii = 0; ii < jArr.length(); ii++){
                            // Each element goes through the same text-then-parse step as the
                            // array. A missing "name", "dateCommentaire" or "commentaire" key in
                            // any element aborts the whole response, including the header fields.
                            JSONObject obj = new JSONObject(jArr.getString(ii));
                            final commentItems comment = new commentItems();
                            comment.setCommentUser(obj.getString("name"));
                            comment.setCommentDate(obj.getString("dateCommentaire"));
                            comment.setCommentText(obj.getString("commentaire"));

                            commentList.add(comment);
                        }

                        // Views are looked up here rather than in onCreate, so they are assigned
                        // only after a valid reply has arrived.
                        commentListView = findViewById(R.id.list_view_avi);
                        nomPrenom = findViewById(R.id.txtNomPrenom);
                        address = findViewById(R.id.txtAddress);
                        telephone = findViewById(R.id.txtTelephone);
                        email = findViewById(R.id.txtEmail);
                        profession = findViewById(R.id.txtProfession);
                        totalAvi = findViewById(R.id.txtNotationPoint);

                        imagePoint1 = findViewById(R.id.imagePoint1);
                        imagePoint2 = findViewById(R.id.imagePoint2);
                        imagePoint3 = findViewById(R.id.imagePoint3);
                        imagePoint4 = findViewById(R.id.imagePoint4);
                        imagePoint5 = findViewById(R.id.imagePoint5);
                        point1 = findViewById(R.id.txtPoint1);
                        point2 = findViewById(R.id.txtPoint2);
                        point3 = findViewById(R.id.txtPoint3);
                        point4 = findViewById(R.id.txtPoint4);
                        point5 = findViewById(R.id.txtPoint5);

                        nomPrenom.setText(prof.getNomPrenom());
                        telephone.setText(prof.getTelephone());
                        address.setText(prof.getAddress());
                        email.setText(prof.getEmail());
                        profession.setText(prof.getLibelleFonction());
                        totalAvi.setText(prof.getTotalAvi() + " Avis");
                        // Stars fill from the left up to pointTotal. With pointTotal 3, stars 1 to
                        // 3 get star_full and stars 4 and 5 keep whatever the layout set. A value
                        // of 0 or less fills none, and 6 or more fills all five.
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


                        // Each score is printed as its integer followed by a literal "/5", so
                        // point1 of 4 gives "Bonne organisation    :4/5". The value is not clamped
                        // to the 0–5 range.
                        point1.setText("Bonne organisation    :" + prof.getPoint1()+"/5");
                        point2.setText("Livre dans les delais :" + prof.getPoint2()+"/5");
                        point3.setText("Qualite prix          :" + prof.getPoint3()+"/5");
                        point4.setText("Honnêteté             :" + prof.getPoint4()+"/5");
                        point5.setText("Point 5               :" + prof.getPoint5()+"/5");

                        // The adapter is attached first and filled by addAll afterwards, and the
                        // list redraws from its contents. An empty commentaireList leaves the list
                        // empty.
                        commentListView.setAdapter(itemAdapter);
                        itemAdapter.addAll(commentList);

                    } else {
                        // Error in getting data. Get the error message
                        String errorMsg = jObj.getString("error_msg");
                        // "error_msg" must be present whenever error is true; otherwise getString
                        // throws and no toast appears.
                        Toast.makeText(getApplicationContext(),
                                errorMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError covers connection failures, timeouts and error HTTP statuses, and
                // its message may be null.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            // Volley calls this while building the POST body and form-encodes the map. idville is
            // always "0" from this screen.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to get list
                Map<String, String> params = new HashMap<String, String>();
                params.put("listtoget", listtoget);
                params.put("idprofession", idprofession);
                params.put("idville", "0");

                return params;
            }
        };

        // Adding request to request queue
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq, "List Cancel");
    }

    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
