/*
 * Callback that receives a host activity together with a form listener.
 */
package ump;

import embedding.HostActivity;

import forms.FormListener;

public interface FormConsumer {
   void accept(HostActivity activity, FormListener listener);
}
