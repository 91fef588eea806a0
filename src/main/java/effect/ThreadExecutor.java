/*
 * Runs each submitted command on its own newly started thread.
 */
package effect;

import java.util.concurrent.Executor;

class ThreadExecutor implements Executor
{
	@Override
	public void execute( Runnable command )
	{
		new Thread( command ).start();
	}

}
