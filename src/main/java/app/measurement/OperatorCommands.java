/*
 * Evaluates the operator keywords of a small interpreter, with one instance per operator family
 * chosen by mode. The constructor fills the inherited commands list, which unsupportedCommand
 * consults. evaluate evaluates each argument in its Scope, computes with Java long or double
 * arithmetic, and wraps the result as a NumberValue or StringValue. Keywords a branch does not
 * handle fall through to unsupportedCommand, which always throws.
 */
package app.measurement;

import java.util.List;
import runtime.Scope;
import support.ArgumentChecks;

/**
 * Bitwise and arithmetic operator commands.
 * 
 */
public final class OperatorCommands extends CommandBase {
	public final int mode;

	/**
	 * Mode 1 registers the ten math keywords; every other value registers the seven bitwise ones.
	 */
	public OperatorCommands(int mode) {
		this.mode = mode;

		switch (mode) {
		default:// bitwise
			commands.add(Keyword.BITWISE_AND);
			commands.add(Keyword.BITWISE_LEFT_SHIFT);
			commands.add(Keyword.BITWISE_NOT);
			commands.add(Keyword.BITWISE_OR);
			commands.add(Keyword.BITWISE_RIGHT_SHIFT);
			commands.add(Keyword.BITWISE_UNSIGNED_RIGHT_SHIFT);
			commands.add(Keyword.BITWISE_XOR);
			break;

		case 1:// math
			commands.add(Keyword.ADD);
			commands.add(Keyword.DIVIDE);
			commands.add(Keyword.MODULUS);
			commands.add(Keyword.MULTIPLY);
			commands.add(Keyword.NEGATE);
			commands.add(Keyword.POST_DECREMENT);
			commands.add(Keyword.POST_INCREMENT);
			commands.add(Keyword.PRE_DECREMENT);
			commands.add(Keyword.PRE_INCREMENT);
			commands.add(Keyword.SUBTRACT);
			break;

		}

	}

	@Override
	public final Value evaluate(String command, Scope scope, List parameters) {
		// Only mode 0 evaluates bitwise; every other mode, including 1, evaluates math.
		switch (mode) {
		case 0:// bitwise
		{
			Keyword keyword = ArgumentChecks.keywordOf(command);

			switch (keyword) {
			case BITWISE_AND: {
				ArgumentChecks.checkArgumentCount("BITWISE_AND", 2, parameters);

				// Operands are narrowed with toInt32 and held as sign-extended longs, so the
				// results of &, | and ^ stay within int range.
				long op1 = ArgumentChecks.toInt32(scope.evaluate((Value) parameters
						.get(0)).getNumber());
				long op2 = ArgumentChecks.toInt32(scope.evaluate((Value) parameters
						.get(1)).getNumber());

				return new NumberValue((double)(op1 & op2));
			}
			case BITWISE_LEFT_SHIFT: {
				ArgumentChecks.checkArgumentCount("BITWISE_LEFT_SHIFT", 2, parameters);

				// The shift count is masked with 0x1F to the range 0 to 31, so 33 becomes 1. The
				// shift itself runs on the int, so 1 shifted by 31 wraps to -2147483648.
				int shiftL = ArgumentChecks.toInt32(scope.evaluate((Value) parameters.get(0))
						.getNumber());
				long shiftR = ArgumentChecks.toUint32(scope.evaluate((Value) parameters.get(1))
						.getNumber())
						& 0x1F;

				return new NumberValue((double)(shiftL << shiftR));
			}
			case BITWISE_NOT: {
				ArgumentChecks.checkArgumentCount("BITWISE_NOT", 1, parameters);

				// ~ on the long is two's complement, so 5 gives -6.
				long not = ArgumentChecks.toInt32(scope.evaluate((Value) parameters.get(0)).getNumber());

				return new NumberValue((double)~not);
			}
			case BITWISE_OR: {
				ArgumentChecks.checkArgumentCount("BITWISE_OR", 2, parameters);

				long op1 = ArgumentChecks.toInt32(scope.evaluate((Value) parameters
						.get(0)).getNumber());
				long op2 = ArgumentChecks.toInt32(scope.evaluate((Value) parameters
						.get(1)).getNumber());

				return new NumberValue((double)(op1 | op2));
			}
			case BITWISE_RIGHT_SHIFT: {
				ArgumentChecks.checkArgumentCount("BITWISE_RIGHT_SHIFT", 2, parameters);

				int shiftL = ArgumentChecks.toInt32(scope.evaluate((Value) parameters.get(0))
						.getNumber());
				long shiftR = ArgumentChecks.toUint32(scope.evaluate((Value) parameters.get(1))
						.getNumber())
						& 0x1F;

				// Arithmetic shift on the int keeps the sign, so -8 shifted by 1 gives -4.
				return new NumberValue((double)(shiftL >> shiftR));
			}
			case BITWISE_UNSIGNED_RIGHT_SHIFT: {
				ArgumentChecks.checkArgumentCount("BITWISE_UNSIGNED_RIGHT_SHIFT", 2, parameters);

				// The left operand comes from toUint32 and is shifted as a long, so it is not read
				// back as a signed int. If it is 4294967295, shifting by 4 gives 268435455.
				long shiftL = ArgumentChecks.toUint32(scope.evaluate((Value) parameters.get(0))
						.getNumber());
				long shiftR = ArgumentChecks.toUint32(scope.evaluate((Value) parameters.get(1))
						.getNumber())
						& 0x1F;

				return new NumberValue((double)(shiftL >>> shiftR));
			}
			case BITWISE_XOR: {
				ArgumentChecks.checkArgumentCount("BITWISE_XOR", 2, parameters);

				long op1 = ArgumentChecks.toInt32(scope.evaluate((Value) parameters
						.get(0)).getNumber());
				long op2 = ArgumentChecks.toInt32(scope.evaluate((Value) parameters
						.get(1)).getNumber());

				return new NumberValue((double)(op1 ^ op2));
			}
			}

			// Reached for keywords not handled above. A registered keyword throws
			// UnsupportedOperationException; any other keyword throws IllegalArgumentException.
			return unsupportedCommand(command);
		}
		default:// math
		{
			Keyword keyword = ArgumentChecks.keywordOf(command);

			switch (keyword) {
			case ADD: {
				ArgumentChecks.checkArgumentCount("ADD", 2, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));
				Value op2 = scope.evaluate((Value) parameters.get(1));

				// An object or string operand on either side makes ADD concatenate the getString
				// values, so "a" plus "b" gives "ab". Otherwise the numbers are summed as doubles.
				if (op1 instanceof ObjectLike || op1 instanceof StringValue
						|| op2 instanceof ObjectLike
						|| op2 instanceof StringValue) {
					String op1String = String.valueOf(op1.getString());
					String op2String = String.valueOf(op2.getString());

					String val;

					if (op2String.length() != 0)
						val = op1String.concat(op2String);
					else
						val = new String(op1String);
					return new StringValue(val);
				}

				Double toReturn = (op1.getNumber())
						+ (op2.getNumber());

				return new NumberValue(
						toReturn);
			}
			case DIVIDE: {
				ArgumentChecks.checkArgumentCount("DIVIDE", 2, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));
				Value op2 = scope.evaluate((Value) parameters.get(1));

				// Double division does not throw: 1/0 gives Infinity and 0/0 gives NaN.
				return new NumberValue(
						(op1.getNumber())
								/ (op2.getNumber()));
			}
			case MODULUS: {
				ArgumentChecks.checkArgumentCount("MODULUS", 2, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));
				Value op2 = scope.evaluate((Value) parameters.get(1));

				// Java's double remainder takes the sign of the dividend, so -7 % 3 gives -1.0.
				// Any x % 0 gives NaN.
				return new NumberValue(
						(op1.getNumber())
								% (op2.getNumber()));
			}
			case MULTIPLY: {
				ArgumentChecks.checkArgumentCount("MULTIPLY", 2, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));
				Value op2 = scope.evaluate((Value) parameters.get(1));

				return new NumberValue(
						(op1.getNumber())
								* (op2.getNumber()));
			}
			case NEGATE: {
				ArgumentChecks.checkArgumentCount("NEGATE", 1, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));

				// Negating 0 gives -0.0, because the value is a double.
				return new NumberValue(-(op1
						.getNumber()));
			}
			case POST_DECREMENT:
			case POST_INCREMENT: {
				// The count check is labelled with the raw command string. Two arguments are
				// required and the first is evaluated before the second. Only the first value is
				// returned, so no increment is computed here.
				ArgumentChecks.checkArgumentCount(command, 2, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));
				scope.evaluate((Value) parameters.get(1));

				return op1;
			}
			case PRE_DECREMENT:
			case PRE_INCREMENT: {
				ArgumentChecks.checkArgumentCount(command, 1, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));

				return op1;
			}
			case SUBTRACT: {
				ArgumentChecks.checkArgumentCount("SUBTRACT", 2, parameters);

				Value op1 = scope.evaluate((Value) parameters.get(0));
				// Subtraction adds the negated right operand, so 5 and 3 give 5 + (-3) = 2.
				Double op2 = (double) -scope.evaluate((Value) parameters
						.get(1)).getNumber();

				return new NumberValue(op1.getNumber()
						+ (op2 == null ? Double.NaN : op2));
			}

			}

			return unsupportedCommand(command);
		}

		}
	}
}
