package com.brarelia.ultrasoundscanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the body part that Bodynamescneer.selectedBodyPart names: its name and its picture.
 */
public class Result extends Activity {
    /** Pictures indexed by the codes of Bodynamescneer.selectedBodyPart. */
    static final int[] partImages = {R.drawable.pregnancy, R.drawable.liver, R.drawable.bladder, R.drawable.brain, R.drawable.kidney,
            R.drawable.pancreas, R.drawable.spleen, R.drawable.ovary, R.drawable.thyroid, R.drawable.uterus};

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.result);
        ((TextView) findViewById(R.id.partName)).setText(getResources().getStringArray(R.array.body_parts)[Bodynamescneer.selectedBodyPart]);
        ((ImageView) findViewById(R.id.partImage)).setImageResource(partImages[Bodynamescneer.selectedBodyPart]);
    }
}
