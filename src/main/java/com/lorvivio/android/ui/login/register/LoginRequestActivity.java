/*
 * Hosts LoginRequestController as the root of this single-pane activity's router, and reports
 * itself as a child activity.
 */
package com.lorvivio.android.ui.login.register;

import android.os.Bundle;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

public class LoginRequestActivity extends SinglePaneControllerActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the router restores its own stack, so setting the root again would add a
    // second controller.
    if (!getRouter().hasRootController()) {
      getRouter().setRoot(RouterTransaction.with(new LoginRequestController()));
    }
  }

  @Override
  public boolean isChildActivity() {
    return true;
  }
  
}
