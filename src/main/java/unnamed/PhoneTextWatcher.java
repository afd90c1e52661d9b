/*
 * Text watcher on the merchant pay phone field that shows the inPutCodeL view only when the typed
 * number differs from the mobile of the selected pay channel detail.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.raltator.android.app.R;
import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.data.PayChannelDetail;

public class PhoneTextWatcher implements TextWatcher {
	final LibMerchantPayActivity activity;
	public PhoneTextWatcher(LibMerchantPayActivity activity){
		this.activity = activity;
	}
	 @Override  
     public void onTextChanged(CharSequence s, int start, int before, int count) {
         // Reads the field through the activity rather than from s and trims it, so input made
         // only of spaces counts as empty.
         String inputPhoneNum = LibMerchantPayActivity.getPhoneNumInput(activity).getText().trim();
         if(!"".equals(inputPhoneNum)){
        	 // Takes the detail at the activity's selected index, e.g. if its mobile is 12345,
        	 // typing 12345 hides the row, typing 1234 or 123456 shows it, and clearing the field
        	 // hides it again.
        	 PayChannelDetail detail = LibMerchantPayActivity.getPayChannelDetails(activity).get(LibMerchantPayActivity.getSelectedIndex(activity));
        	 if(detail.getMobile().equals(inputPhoneNum)){
        		 activity.findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
        	 }else {
        		 activity.findViewById(R.id.inPutCodeL).setVisibility(View.VISIBLE);
        	 }
         }else {
        	 activity.findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
         }
     }  
   
     @Override  
     public void beforeTextChanged(CharSequence s, int start, int count,  
             int after) {  
          
     }  
   
     @Override  
     public void afterTextChanged(Editable s) {  
    	
     } 
	
}
