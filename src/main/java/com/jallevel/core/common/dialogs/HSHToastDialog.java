/*
 * Builds a centred short toast with a custom view. Builder collects a message and a success flag.
 * create inflates common_controls_dialog_toast, sets the text and a success or failure icon, and
 * returns the toast without showing it, so the caller must call show().
 */
package com.jallevel.core.common.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevel.yijianapp.R;

public class HSHToastDialog extends Toast {


    public HSHToastDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults to true, so the success icon is used unless setSuccess(false) is called.
         */
        private boolean isSuccess = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the builder, so calls can be chained before create().
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }


        public HSHToastDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.common_controls_dialog_toast,null);

            HSHToastDialog toast = new HSHToastDialog(context);

            TextView textView = (TextView) layout.findViewById(R.id.t_text);
            ImageView imageView = (ImageView) layout.findViewById(R.id.t_image);
            // A null or empty message leaves the layout's own text in place.
            if(message != null && !message.isEmpty()){
                textView.setText(message);
            }

            if(isSuccess){
                imageView.setImageResource(R.drawable.common_controls_toast_success);
            }else{
                imageView.setImageResource(R.drawable.common_controls_toast_failure);
            }
            toast.setView(layout);
            toast.setDuration(LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            return toast;
        }



    }



}
