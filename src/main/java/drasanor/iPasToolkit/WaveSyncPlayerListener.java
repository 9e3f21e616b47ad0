package drasanor.iPasToolkit;

public class WaveSyncPlayerListener
{
  public void error(WaveSyncPlayerEvent e)
  {
    // Do nothing
  }

  public void que(WaveSyncPlayerEvent e)
  {
    // Do nothing
  }

  public void stateChanged(WaveSyncPlayerEvent e)
  {
    // Do nothing
  }
}
