package unnamed;

public class ViewportMouse {
}
