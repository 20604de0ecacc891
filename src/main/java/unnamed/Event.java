package unnamed;

/**
 * What GameView.handleEvent takes; nothing reads a member of it.
 */
public final class Event
{
}
