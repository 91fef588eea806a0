/*
 * Shows one still image. load reads the image name from the config, decodes it from basePath at
 * the item's width and height, and adds it to the container as an ImageView placed at left and
 * top.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BitmapItem extends BaseEffect
{

	public BitmapItem( Context context, FrameLayout root, JSONObject item,
		String tagName )
	{
		super( context, root, item, tagName );
	}

	@Override
	public void load()
	{
        String fileName;

		try
		{
			fileName = basePath + pathSeparator + config.getString( "image" );
		}
		catch( JSONException exception )
		{
			exception.printStackTrace();
			// A config without an image key leaves the container unchanged.
			return;
		}

		Bitmap bitmap = loadBitmap( fileName, width, height );
		ImageView imageView = EffectManager.createImageView( context, left, top, width, height );
		imageView.setImageBitmap( bitmap );
		container.addView( imageView );
	}

}
