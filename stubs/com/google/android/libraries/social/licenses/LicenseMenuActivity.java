/*
 * Replacement for the licences screen: lists the bundled libraries (string-array
 * "license_names") and shows the licence of the one picked (same index in "license_texts").
 */
package com.google.android.libraries.social.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/** The list of bundled libraries; picking one shows its licence. */
public class LicenseMenuActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String[] names = getResources().getStringArray(
        getResources().getIdentifier("license_names", "array", getPackageName()));
    String[] texts = getResources().getStringArray(
        getResources().getIdentifier("license_texts", "array", getPackageName()));
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    list.setOnItemClickListener((parent, view, position, id) -> {
      TextView text = new TextView(this);
      text.setText(texts[position]);
      ScrollView scroll = new ScrollView(this);
      scroll.addView(text);
      setTitle(names[position]);
      setContentView(scroll);
    });
    setContentView(list);
  }
}
