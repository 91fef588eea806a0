/*
 * Stores the link target and URL captured at load time and passes them, with the layer's context,
 * to EffectManager.openLink on each click.
 */
package effect;

import android.view.View;

class LinkClickListener implements View.OnClickListener {

	final LinkImageLayer owner;
	private String target;
	private String url;

	public LinkClickListener(LinkImageLayer linkImageLayer, String t, String u) {
		super();
		owner = linkImageLayer;
		target = t;
		url = u;
	}

	@Override
	public void onClick(View view) {
		EffectManager.openLink(owner.context, target, url);
	}
}
