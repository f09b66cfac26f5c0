package lib.debug.tool;

/** An action a screen offers to the debug tool, under a name; call returns a message to show, or null. */
public abstract class DebugFunction {
    private final String name;

    public DebugFunction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Return null when there is nothing for the tool to show.
     */
    public abstract String call();
}
