package app.measurement;

import java.util.ArrayList;
import java.util.List;
import runtime.Scope;
import support.ArgumentChecks;

/**
 * Base class for defining an interpreter-style "command" that can evaluate
 * itself.
 * 
 */
public abstract class CommandBase {

	public final List<Keyword> commands = new ArrayList<Keyword>();

	/**
	 * Returns the value of the command as represented by the given command
	 * name.
	 * 
	 * @param command the command to evaluate.
	 * @param context the scope in which to evaluate the command.
	 * @param parameters the arguments of the command.
	 * @return the value of the command.
	 */
	public abstract Value evaluate(String command, Scope context,
			List<Value> parameters);

	public final Value unsupportedCommand(String command) {
		if (commands.contains(ArgumentChecks.keywordOf(command))) {
			throw new UnsupportedOperationException("Command not implemented: "
					+ String.valueOf(command));
		}
		throw new IllegalArgumentException("Command not supported");
	}
}
