package galvano.actiongame.dotkichvn;

import android.cocos2dx.AndroidAction;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity that Android starts; joins the engine's bridge to the layout that holds the GL view.
 */
public class Dotkich extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate must run first, because it creates mGLSurfaceView and puts it inside the
		// FrameLayout that is cast here.
		AndroidAction.setListener(this, this, (FrameLayout) mGLSurfaceView.getParent());
	}
}
