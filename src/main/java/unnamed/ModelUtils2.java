/*
 * Static helpers: a bounding radius for model vertices, rotation of a coordinate inside an 8-by-8
 * grid by quarter turns, and two login steps that reset the UI and then set a state or text. The
 * constructor throws, so the class is used only through its static methods.
 */
package unnamed;

public class ModelUtils2 {
    public static void computeBoundingRadius(ModelData2 model)
    {
        // State 2 marks the radius as already computed, so repeated calls return at once.
        if (model.renderState == 2)
            return;

        model.renderState = 2;
        model.radius = 0;

        for (int i = 0; i < model.vertexCount; ++i)
        {
            int x = (int) model.vertexX[i];
            int y = (int) model.vertexY[i];
            int z = (int) model.vertexZ[i];
            int distanceSquared = x * x + z * z + y * y;

            if (distanceSquared > model.radius)
                model.radius = distanceSquared;
        }

        // Until this line, radius holds the largest squared distance. Adding 0.99 rounds up: a
        // farthest vertex at (1, 1, 1) gives sqrt 3 ≈ 1.73 and radius 2, while (3, 4, 0) gives
        // exactly 5.
        model.radius = (int) (Math.sqrt(model.radius) + 0.99D);
        model.baseHeight = model.radius;
        model.animLabelLimit = model.radius + model.radius;
    }

    public static int rotateLocalX(int x, int y, int rotation)
    {
        // Masking keeps rotation in 0–3, so 5 acts as 1 and -1 acts as 3. With x = 2 and rotation
        // 2, the result is 7 - 2 = 5.
        rotation &= 3;

        if (0 == rotation)
            return x;
        else if (1 == rotation)
            return y;
        else if (2 == rotation)
            return 7 - x;
        else
            return 7 - y;
    }

    public static int rotateLocalY(int x, int y, int rotation)
    {
        rotation &= 3;

        if (0 == rotation)
            return y;
        else if (1 == rotation)
            return 7 - x;
        else if (2 == rotation)
            return 7 - y;
        else
            return x;
    }

    /**
     * Gives the same mapping as rotateLocalX.
     */
    public static int rotateLocalCoord(int x, int y, int rotation)
    {
        rotation &= 3;

        if (0 == rotation)
            return x;
        else if (1 == rotation)
            return y;
        else if (2 == rotation)
            return 7 - x;
        else
            return 7 - y;
    }

    static final void handleLoginTick(int guard)
    {
        try {
            // The guard must be below -1030638467 only on the reset path. Otherwise the timer is
            // updated, state 40 is set, and the login worker's result is taken before the worker
            // is cleared.
            if (client.loginTimer * 975524249 > 0) {
                if (guard >= -1030638467)
                    throw new IllegalStateException();
                UiState.reset(1940577976);
            } else {
                TimerState.updateElapsedStatic(client.timer, (byte)120);
                ClientSetup.setGameState(40, 144008221);
                ClientConfig.loginResult = client.loginWorker.getResult(1707931009);
                client.loginWorker.clear(933471756);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ng.hr(" + ')');
        }
    }

    static final void playLayerSound(int code, byte guard) {
        try {
            UiState.reset(2145321364);
            // Codes 1 and 2 set value 24 and show one of two text sets; any other code only resets
            // the UI.
            switch (code) {
                case 1:
                    ClientPreferences.setGlobalCwValue(24, (short) -16456);
                    CacheSlot.setLines(Strings.firstText1, Strings.firstText2, Strings.firstText3, 1485255456);
                    break;
                case 2:
                    ClientPreferences.setGlobalCwValue(24, (short) -12491);
                    CacheSlot.setLines(Strings.secondText1, Strings.secondText2, Strings.secondText3, 1294308751);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ng.hl(" + ')');
        }

    }

    /**
     * Always throws, so no instance can be made.
     */
    ModelUtils2() throws Throwable {
        throw new Error();
    }
}
