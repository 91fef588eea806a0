/*
 * Runnable that calls play on its AudioLayer each time it runs.
 */
package effect;

class RefreshTask implements Runnable
{
    final AudioLayer      host;

    RefreshTask(AudioLayer object)
    {
        this.host = object;
    }

    @Override
    public void run()
    {
        host.play();
    }

}
