/**
 * Type of GameCanvas.helper, a field that nothing reads or sets yet.
 */
public class GameHelper {
}
