/*
 * Shows a compass that turns with the device: classInit registers the first orientation sensor,
 * each reading's values[0] goes to MyCompassView.updateDirection, and the view redraws.
 * sensorRunning records whether a sensor was found, so onRestart re-registers only in that case.
 * The back key goes through goBack, which stops the sensor, finishes the activity and plays a
 * fade.
 */
package com.galsaro.app;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Shows MyCompassView turned by the orientation sensor; the sensor stops while the screen is
 * hidden and when it closes.
 */
public class Kompass extends Activity {
	
	private MyCompassView myCompassView;
	/**
	 * Static, so it holds the manager fetched by the most recent Kompass instance.
	 */
	private static SensorManager mySensorManager;
	private int sensortiming;	
	private boolean sensorRunning;

	Button okButton;
    TextView svarTxt;
    	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kompass);
        classInit();
        }
    
    public void classInit(){
        myCompassView = (MyCompassView)findViewById(R.id.mycompassview);
        mySensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        List<Sensor> mySensors = mySensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        // An empty list means there is no orientation sensor; the view then keeps its initial
        // direction of 0 and sensorRunning stays false.
        if (mySensors.size() > 0) {
         mySensorManager.registerListener(mySensorEventListener,
          mySensors.get(0),
          SensorManager.SENSOR_DELAY_NORMAL);
            // The only place sensorRunning becomes true, which is what lets onRestart register the
            // listener again.
            sensorRunning = true;
            Toast.makeText(this,"Kompass startet", Toast.LENGTH_LONG).show();
            sensortiming=0;
         } else {
        	 Toast.makeText(this,"Ingen sensor p\u00e5 enhet.", Toast.LENGTH_LONG).show();
            sensorRunning=false;
         }    	
    }
    
    public  void onClick(View target) {
        if (target==okButton){
        	sensorRunning=false;
        }       
    }
    
    private SensorEventListener mySensorEventListener 
    = new SensorEventListener(){
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
     // For TYPE_ORIENTATION, values[0] is the azimuth in degrees, from 0 to 360.
     myCompassView.updateDirection(event.values[0]);
    }

    };
       
    /**
     * Stops the sensor whenever the screen is hidden or closed, however it is left.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mySensorManager.unregisterListener(mySensorEventListener);
    }

    /**
     * Starts the sensor again when the screen comes back, if classInit found one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (sensorRunning) {
            // get(0) finds an element here because sensorRunning is true only when classInit saw a
            // non-empty list.
            mySensorManager.registerListener(mySensorEventListener,
                    mySensorManager.getSensorList(Sensor.TYPE_ORIENTATION).get(0),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void goBack(){
        // Cleared first so that a later onRestart cannot start the sensor again.
        sensorRunning=false;
        mySensorManager.unregisterListener(mySensorEventListener);
        finish();
		// Called after finish to set the exit animation.
		overridePendingTransition(R.anim.fade,R.anim.fadeout);
     }
    
    //android slutter opp aktiviteten, kaller vi finish();
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
     boolean ret;
     switch(keyCode){
     case KeyEvent.KEYCODE_BACK:
     // Back is handled on key up and consumed by returning true; other keys get the default
     // handling.
     goBack();
       ret=true;
      break;
      default:
      ret = super.onKeyUp(keyCode, event);
      break;
     }
     return ret;
    } 
}
