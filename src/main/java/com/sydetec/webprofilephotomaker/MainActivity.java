/*
 * Shows the frames in a Gallery and passes the chosen one to the effects screen only through the
 * static Glob.frame_pos, not through the Intent. The field is set before startActivity, so it is
 * in place when Add_Effect opens.
 */
package com.sydetec.webprofilephotomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;

/**
 * Frame picker. Tapping a frame stores its 1-based number in Glob.frame_pos and opens Add_Effect.
 */
public class MainActivity extends Activity {
	Gallery gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		gallery = findViewById(R.id.gallery);
		gallery.setAdapter(new GalleryImageAdapoter1(this));
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The number is 1-based: the first frame, at position 0, is stored as 1.
				Glob.frame_pos = position + 1;
				startActivity(new Intent(getApplicationContext(),
						Add_Effect.class));
			}
		});
	}
}
