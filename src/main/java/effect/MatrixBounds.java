/*
 * Tracks the on-screen edges of content drawn through a shared Matrix, whose unscaled size is the
 * host's width and height. Each setter changes one entry of the cached value array, writes the
 * whole array into the matrix and reads it back. The caller's matrix is therefore edited in place,
 * and its other entries keep their values from the last read.
 */
package effect;

import android.graphics.Matrix;

class MatrixBounds
{
	private float			values[] = new float[ 9 ];
	public Matrix           matrix;
	public int				left;
	public int				right;
	public int				top;
	public int				bottom;
	final BannerEffect      host;

	public MatrixBounds(BannerEffect host, Matrix matrix)
	{
        this.host = host;
		left = 0;
		right = 0;
		top = 0;
		bottom = 0;
		this.matrix = matrix;
		updateBounds();
	}

	public void setTranslateY( int value )
	{
		values[ Matrix.MTRANS_Y ] = value;
		matrix.setValues( values );
		updateBounds();
	}

	public void setTranslateX( int value )
	{
		values[ Matrix.MTRANS_X ] = value;
		matrix.setValues( values );
		updateBounds();
	}

	public void setScaleX( float value )
	{
		values[ Matrix.MSCALE_X ] = value;
		matrix.setValues( values );
		updateBounds();
	}

	public void setScaleY( float value )
	{
		values[ Matrix.MSCALE_Y ] = value;
		matrix.setValues( values );
		updateBounds();
	}

	public float getScaleX()
	{
		return values[ Matrix.MSCALE_X ];
	}

	// Reads the matrix back and recomputes the edges of the scaled content.
	private void updateBounds()
	{
		matrix.getValues( values );
		left = (int)values[ Matrix.MTRANS_X ];
		top = (int)values[ Matrix.MTRANS_Y ];
		// Example: translate X 10, scale 2 and width 100 give left 10 and right 210; the casts
		// truncate toward zero.
		right = (int)(left + ( host.width * values[ Matrix.MSCALE_X ] ));
		bottom = (int)(top + ( host.height * values[ Matrix.MSCALE_Y ] ));
	}
}
