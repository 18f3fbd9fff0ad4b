/*
 * Shows the signed-in user's profile and refreshes it from the server each time the screen comes
 * to the front. loadUserData POSTs the user id held in the GlobalVarial application object with
 * the operation "GetUserData". A blocking progress dialog stays up until the response or error
 * listener closes it, and then the fields of the reply's "user" object are written into the text
 * views. Tapping the short description opens an edit dialog that changes only the displayed text.
 * Tapping the edit image opens EditUserProfile, and returning from it reloads the data through
 * onResume.
 */
package com.pelreren.myapplicationlogin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class userProfile extends AppCompatActivity {

    TextView userProfile_textView_name;
    TextView userProfile_textView_fonction;
    TextView userProfile_textView_BrefDescription;
    TextView userProfile_textView_Address;
    TextView userProfile_textView_VillePays;
    TextView userProfile_textView_Phone;
    TextView userProfile_textView_Email;
    TextView userProfile_textView_WebSite;

    /**
     * Looked up from the same view id as userProfile_textView_BrefDescription, so both fields
     * refer to one TextView and text set through either shows in the same place.
     */
    TextView brefDescription;
    /**
     * Created once in onCreate and reused for every edit, together with the single EditText set as
     * its view.
     */
    AlertDialog dialog;
    EditText editText;
    ImageView editProfilImge;

    GlobalVarial globalVarial;

    ProgressDialog progressDialog;

    private static final String TAG = "userProfile";
    private static final String URL_FOR_LOADING = "http://app-server.example/mobileapp/edituser";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The cast requires the application object to be a GlobalVarial; otherwise it throws
        // ClassCastException when the screen starts.
        globalVarial = (GlobalVarial)getApplicationContext();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        brefDescription = findViewById(R.id.userProfile_textView_BrefDescription);
        dialog = new AlertDialog.Builder(this).create();
        editText = new EditText(this);

        userProfile_textView_name = findViewById(R.id.userProfile_textView_name);
        userProfile_textView_fonction = findViewById(R.id.userProfile_textView_fonction);
        userProfile_textView_BrefDescription = findViewById(R.id.userProfile_textView_BrefDescription);
        userProfile_textView_Address = findViewById(R.id.userProfile_textView_Address);
        userProfile_textView_VillePays = findViewById(R.id.userProfile_textView_VillePays);
        userProfile_textView_Phone = findViewById(R.id.userProfile_textView_Phone);
        userProfile_textView_Email = findViewById(R.id.userProfile_textView_Email);
        userProfile_textView_WebSite = findViewById(R.id.userProfile_textView_WebSite);

        dialog.setTitle("Modifier");
        dialog.setView(editText);
        // Only copies the edited text into the TextView and makes no request. The next
        // loadUserData call overwrites it with the server's value.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Modifier", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                brefDescription.setText(editText.getText());
            }
        });

        // The listener is empty, so pressing this button just closes the dialog and keeps the
        // shown text.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        brefDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefilling from the current text means the editor always starts from what is
                // displayed, including an earlier local edit.
                editText.setText(brefDescription.getText());
                dialog.show();
            }
        });
        
        editProfilImge = findViewById(R.id.userProfile_EditProfile_image);
        editProfilImge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserProfilEditor();

            }
        });
        
        loadUserData();
    }

    /**
     * Starts EditUserProfile on top of this activity without finishing it, so going back returns
     * here and onResume reloads the data.
     */
    public void openUserProfilEditor(){
        Intent intent = new Intent(this, EditUserProfile.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate arrives here as android.R.id.home. Finishing
            // returns to whatever activity is below on the back stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns right after enqueuing the request; the fields are filled later on the main thread by
     * onResponse.
     */
    public void loadUserData() {
        progressDialog.setMessage(getString(R.string.LoginMessage));
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_FOR_LOADING, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Register Response: " + response);
                // The dialog is hidden before parsing, so it closes even when the JSON is
                // malformed or reports an error.
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");

                    if (!error) {

                        // Every field comes from the nested "user" object. If it or a key is
                        // missing, getJSONObject or getString throws, and views already set keep
                        // their new text while later ones keep their old text.
                        userProfile_textView_name.setText(jObj.getJSONObject("user").getString("name") + " " +
                                                        jObj.getJSONObject("user").getString("prenom"));
                        userProfile_textView_fonction.setText(jObj.getJSONObject("user").getString("profession")
                                                            + "/" + jObj.getJSONObject("user").getString("fonction"));
                        userProfile_textView_BrefDescription.setText(jObj.getJSONObject("user").getString("BrefDescription"));
                        userProfile_textView_Address.setText(jObj.getJSONObject("user").getString("adress"));
                        userProfile_textView_VillePays.setText(jObj.getJSONObject("user").getString("ville")
                                                                + " " + jObj.getJSONObject("user").getString("pays"));
                        userProfile_textView_Phone.setText(jObj.getJSONObject("user").getString("telephone"));
                        userProfile_textView_Email.setText(jObj.getJSONObject("user").getString("email"));
                        userProfile_textView_WebSite.setText(jObj.getJSONObject("user").getString("WebSite"));

                    } else {
                        // Error in getting data. Get the error message
                        String errorMsg = jObj.getString("error_msg");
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
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
                // Hidden here as well, because the dialog is not cancelable and would otherwise
                // stay on screen after a network failure.
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to load the user data
                Map<String, String> params = new HashMap<String, String>();
                // The id comes from the shared GlobalVarial object, so it reflects whatever user
                // id was stored there before this screen opened.
                params.put("idUser", globalVarial.getIdUser() );
                params.put("operationUser", "GetUserData" );

                return params;
            }
        };

        // Adding request to request queue
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq, "login");
    }

    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        Log.d(TAG, "In the onRestart() event");
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d(TAG, "In the onResume() event");
        loadUserData();
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.d(TAG, "In the onPause() event");
    }


    @Override
    public void onStop(){
        super.onStop();
        Log.d(TAG, "In the onStop() event");
    }

}
