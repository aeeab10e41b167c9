/*
 * Implements the commands of a small scripted language, split into three families chosen by the
 * constructor's kind: 1 for loops, 2 for variables and values, and 0 for control flow and
 * functions. The constructor registers the family's keywords in the inherited commands list, and
 * evaluate dispatches first on kind and then on the keyword resolved from the command name.
 * Arguments arrive unevaluated and each command decides which of them to evaluate against the
 * given Scope, and when. Break, continue and return travel as ControlValue results tagged "break",
 * "continue" or "return": loops and SWITCH consume a break and pass a return outward. The static
 * helpers createFunction, runForIn, runForOf and runLoop are shared by several commands.
 */
package app.measurement;

import androidx.appcompat.widget.k_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import runtime.Scope;
import support.ArgumentChecks;

public final class SyntaxForms extends CommandBase {
  /**
   * Read by both the constructor and evaluate, so the same value picks both the keywords
   * registered for this instance and the switch branch that runs them.
   */
  public final int kind;

  public SyntaxForms(int kind) {
    super();
    this.kind = kind;
    // Kind 1 registers the loop keywords, kind 2 the variable and value keywords, and any other
    // kind the control-flow keywords.
    switch (kind) {
      case 1:
        commands.add(Keyword.FOR_IN);
        commands.add(Keyword.FOR_IN_CONST);
        commands.add(Keyword.FOR_IN_LET);
        commands.add(Keyword.FOR_LET);
        commands.add(Keyword.FOR_OF);
        commands.add(Keyword.FOR_OF_CONST);
        commands.add(Keyword.FOR_OF_LET);
        commands.add(Keyword.WHILE);
        break;
      case 2:
        commands.add(Keyword.ASSIGN);
        commands.add(Keyword.CONST);
        commands.add(Keyword.CREATE_ARRAY);
        commands.add(Keyword.CREATE_OBJECT);
        commands.add(Keyword.EXPRESSION_LIST);
        commands.add(Keyword.GET);
        commands.add(Keyword.GET_INDEX);
        commands.add(Keyword.GET_PROPERTY);
        commands.add(Keyword.NULL);
        commands.add(Keyword.SET_PROPERTY);
        commands.add(Keyword.TYPEOF);
        commands.add(Keyword.UNDEFINED);
        commands.add(Keyword.VAR);
        break;
      default:
        commands.add(Keyword.APPLY);
        commands.add(Keyword.BLOCK);
        commands.add(Keyword.BREAK);
        commands.add(Keyword.CASE);
        commands.add(Keyword.DEFAULT);
        commands.add(Keyword.CONTINUE);
        commands.add(Keyword.DEFINE_FUNCTION);
        commands.add(Keyword.FN);
        commands.add(Keyword.IF);
        commands.add(Keyword.QUOTE);
        commands.add(Keyword.RETURN);
        commands.add(Keyword.SWITCH);
        commands.add(Keyword.TERNARY);
        break;
    }
  }

  /**
   * Resolves the command name through ArgumentChecks.keywordFor, then runs the matching case with
   * the raw argument list. Each case evaluates its arguments itself, because some must stay
   * unevaluated, such as loop tests, function bodies and quoted lists. A keyword with no case in
   * the current kind's branch goes to unsupportedCommand, and the method returns null if that call
   * comes back normally.
   */
  @Override
  public final Value evaluate(String command, Scope scope, List<Value> args) {
    Keyword keyword = Keyword.ADD;
    switch (this.kind) {
      case 0:
        switch (ArgumentChecks.keywordFor(command)) {
          case APPLY:
            {
              keyword = Keyword.APPLY;
              // APPLY takes a target, a method name and an argument list. All three are evaluated
              // before any check, so side effects in them happen even when a check then throws.
              ArgumentChecks.checkArgCount("APPLY", 3, args);
              Value objValue = scope.evaluate(args.get(0));
              String fnName = scope.evaluate(args.get(1)).asString();
              Value fnArgsValue = scope.evaluate(args.get(2));
              if (!(fnArgsValue instanceof ArrayValue)) {
                throw new IllegalArgumentException(
                    String.format(
                        "Function arguments for Apply are not a list found %s",
                        fnArgsValue.getClass().getCanonicalName()));
              }
              if (fnName.isEmpty()) {
                throw new IllegalArgumentException("Function name for apply is undefined");
              }
              // The list's element values become the call's arguments, and the invoked result is
              // returned unchanged.
              return objValue.invoke(fnName, scope, ((ArrayValue) fnArgsValue).getValues());
            }
          case BLOCK:
            // The arguments are run as a block in a new child scope of the current one, not in the
            // current scope itself.
            return scope.child().executeBlock(new ArrayValue(args));
          case BREAK:
            {
              keyword = Keyword.BREAK;
              ArgumentChecks.checkArgCount("BREAK", 0, args);
              return Value.BREAK_ALT;
            }
          case CASE:
          case DEFAULT:
            {
              // With no argument, or with a first argument that does not evaluate to a list, the
              // result is UNDEFINED. Otherwise the list runs as a block in the current scope, and
              // any arguments after the first are ignored.
              if (!args.isEmpty()) {
                Value value = scope.evaluate(args.get(0));
                if (value instanceof ArrayValue) {
                  return scope.executeBlock((ArrayValue) value);
                }
              }
              return Value.UNDEFINED;
            }
          case CONTINUE:
            {
              keyword = Keyword.BREAK;
              ArgumentChecks.checkArgCount("BREAK", 0, args);
              return Value.CONTINUE;
            }
          case QUOTE:
            // The arguments are wrapped as a list without being evaluated, which is how blocks and
            // parameter lists reach other commands as data.
            return new ArrayValue(args);
          case RETURN:
            {
              // A bare RETURN yields RETURN_EMPTY. Otherwise exactly one argument is evaluated and
              // wrapped in a "return" ControlValue, so enclosing loops and SWITCH statements hand
              // it back outward.
              if (args.isEmpty()) {
                return Value.RETURN_EMPTY;
              }
              keyword = Keyword.RETURN;
              ArgumentChecks.checkArgCount("RETURN", 1, args);
              Value returnValue = scope.evaluate(args.get(0));
              return new ControlValue("return", returnValue);
            }
          case FN:
            return createFunction(scope, args);
          case DEFINE_FUNCTION:
            {
              keyword = Keyword.DEFINE_FUNCTION;
              // Builds the function through createFunction and binds it in the current scope under
              // its own name, or under the empty string when the name is null. The cast requires
              // createFunction's result to be a FunctionDefinition.
              ArgumentChecks.checkMinArgCount("DEFINE_FUNCTION", 2, args);
              FunctionDefinition func = (FunctionDefinition) createFunction(scope, args);
              String fnName = func.name;
              scope.set(fnName == null ? "" : fnName, func);
              return func;
            }
          case IF:
            {
              keyword = Keyword.IF;
              // Both blocks are evaluated before the condition picks one, and each chosen block
              // must evaluate to a list for the cast to succeed. Only a ControlValue result
              // escapes, so IF behaves as a statement and any ordinary block result becomes
              // UNDEFINED.
              ArgumentChecks.checkMinArgCount("IF", 2, args);
              Value conditionValue = scope.evaluate(args.get(0));
              Value trueBlock = scope.evaluate(args.get(1));
              Value falseBlock = args.size() > 2 ? scope.evaluate(args.get(2)) : null;
              Value returnValue = Value.UNDEFINED;
              if (conditionValue.toBoolean()) {
                returnValue = scope.executeBlock((ArrayValue) trueBlock);
              } else if (falseBlock != null) {
                returnValue = scope.executeBlock((ArrayValue) falseBlock);
              }
              return returnValue instanceof ControlValue ? returnValue : Value.UNDEFINED;
            }
          case SWITCH:
            {
              keyword = Keyword.SWITCH;
              // SWITCH takes the target value, a list of case expressions and a list of case
              // bodies matched by position. It may also carry one more body than there are cases.
              ArgumentChecks.checkArgCount("SWITCH", 3, args);
              Value switchTarget = scope.evaluate(args.get(0));
              Value switchCases = scope.evaluate(args.get(1));
              Value switchCode = scope.evaluate(args.get(2));
              if (!(switchCases instanceof ArrayValue)) {
                throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
              } else if (!(switchCode instanceof ArrayValue)) {
                throw new IllegalArgumentException(
                    "Malformed SWITCH statement, case statements are not a list");
              }
              ArrayValue cases = (ArrayValue) switchCases;
              ArrayValue code = (ArrayValue) switchCode;
              Value result = Value.UNDEFINED;
              // Stays false until a case matches. After that, every following body runs without
              // its case expression being evaluated.
              boolean matched = false;
              // once a case matches, the following case statements run as well until a break
              for (int i = 0; i < cases.size(); i++) {
                if (matched) {
                  result = ((k_2) scope.evaluator).v(scope, code.get(i));
                  if (result instanceof ControlValue) {
                    // A break ends the SWITCH with UNDEFINED, while any other signal, such as
                    // return or continue, is handed to the enclosing code.
                    if (((ControlValue) result).type.equals("break")) {
                      return Value.UNDEFINED;
                    }
                    return result;
                  }
                } else {
                  Value caseTarget = ((k_2) scope.evaluator).v(scope, cases.get(i));
                  // Matching uses Value.equals between the evaluated target and the evaluated case
                  // expression.
                  if (switchTarget.equals(caseTarget)) {
                    matched = true;
                    result = ((k_2) scope.evaluator).v(scope, code.get(i));
                    if (result instanceof ControlValue) {
                      if (((ControlValue) result).type.equals("break")) {
                        return Value.UNDEFINED;
                      }
                      return result;
                    }
                  }
                }
              }
              // an extra trailing statement is the default case
              if (cases.size() + 1 == code.size()) {
                result = ((k_2) scope.evaluator).v(scope, code.get(cases.size()));
                if (result instanceof ControlValue) {
                  String controlType = ((ControlValue) result).type;
                  if (controlType.equals("return") || controlType.equals("continue")) {
                    return result;
                  }
                }
              }
              return Value.UNDEFINED;
            }
          case TERNARY:
            {
              keyword = Keyword.TERNARY;
              ArgumentChecks.checkArgCount("TERNARY", 3, args);
              Value conditionValue = scope.evaluate(args.get(0));
              boolean conditionResult = conditionValue.toBoolean();
              // Only the chosen branch is evaluated, and its value is returned directly, unlike
              // IF, which discards non-control results.
              return scope.evaluate(conditionResult ? args.get(1) : args.get(2));
            }
        }
        unsupportedCommand(command);
        break;
      case 1:
        switch (ArgumentChecks.keywordFor(command)) {
          case FOR_IN:
            {
              keyword = Keyword.FOR_IN;
              ArgumentChecks.checkArgCount("FOR_IN", 3, args);
              // The loop variable name is checked before evaluation, so it must be given as a
              // literal string. The iterated object and the body are each evaluated once, before
              // the loop starts.
              if (!(args.get(0) instanceof StringValue)) {
                throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
              }
              String varName = args.get(0).asString();
              Value fIterobject = scope.evaluate(args.get(1));
              Value fBody = scope.evaluate(args.get(2));
              // Mode 2 binds the loop variable in the enclosing scope, as runLoop's default branch
              // shows.
              ForVariable loopVar = new ForVariable(scope, varName, 2);
              return runForIn(loopVar, fIterobject, fBody);
            }
          case FOR_IN_CONST:
            {
              keyword = Keyword.FOR_IN_CONST;
              ArgumentChecks.checkArgCount("FOR_IN_CONST", 3, args);
              if (!(args.get(0) instanceof StringValue)) {
                throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
              }
              String constVarName = args.get(0).asString();
              Value fceIterobject = scope.evaluate(args.get(1));
              Value fceBody = scope.evaluate(args.get(2));
              // Mode 0 binds each element as a constant in a fresh child scope.
              ForVariable variable = new ForVariable(scope, constVarName, 0);
              return runForIn(variable, fceIterobject, fceBody);
            }
          case FOR_IN_LET:
            {
              keyword = Keyword.FOR_IN_LET;
              ArgumentChecks.checkArgCount("FOR_IN_LET", 3, args);
              if (!(args.get(0) instanceof StringValue)) {
                throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
              }
              String letVarName = args.get(0).asString();
              Value fleIterObject = scope.evaluate(args.get(1));
              Value fleBody = scope.evaluate(args.get(2));
              // Mode 1 binds each element in a fresh child scope without marking it constant.
              ForVariable letVar = new ForVariable(scope, letVarName, 1);
              return runForIn(letVar, fleIterObject, fleBody);
            }
          case FOR_OF:
            {
              keyword = Keyword.FOR_OF;
              // FOR_OF forms match the FOR_IN forms except that runForOf walks the object's values
              // through Iterable rather than its keys.
              ArgumentChecks.checkArgCount("FOR_OF", 3, args);
              if (!(args.get(0) instanceof StringValue)) {
                throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
              }
              String varName = args.get(0).asString();
              Value fIterobject = scope.evaluate(args.get(1));
              Value fBody = scope.evaluate(args.get(2));
              ForVariable loopVar = new ForVariable(scope, varName, 2);
              return runForOf(loopVar, fIterobject, fBody);
            }
          case FOR_OF_CONST:
            {
              keyword = Keyword.FOR_OF_CONST;
              ArgumentChecks.checkArgCount("FOR_OF_CONST", 3, args);
              if (!(args.get(0) instanceof StringValue)) {
                throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
              }
              String constVarName = args.get(0).asString();
              Value fceIterobject = scope.evaluate(args.get(1));
              Value fceBody = scope.evaluate(args.get(2));
              ForVariable variable = new ForVariable(scope, constVarName, 0);
              return runForOf(variable, fceIterobject, fceBody);
            }
          case FOR_OF_LET:
            {
              keyword = Keyword.FOR_OF_LET;
              ArgumentChecks.checkArgCount("FOR_OF_LET", 3, args);
              if (!(args.get(0) instanceof StringValue)) {
                throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
              }
              String letVarName = args.get(0).asString();
              Value fleIterObject = scope.evaluate(args.get(1));
              Value fleBody = scope.evaluate(args.get(2));
              ForVariable letVar = new ForVariable(scope, letVarName, 1);
              return runForOf(letVar, fleIterObject, fleBody);
            }
          case FOR_LET:
            {
              keyword = Keyword.FOR_LET;
              // FOR_LET takes a list of loop variable names, a test, a step and a body. The test
              // and the step are kept unevaluated because they are evaluated again on every
              // iteration.
              ArgumentChecks.checkArgCount("FOR_LET", 4, args);
              Value initValue = scope.evaluate(args.get(0));
              if (!(initValue instanceof ArrayValue)) {
                throw new IllegalArgumentException(
                    "Initializer variables in FOR_LET must be an ArrayList");
              }
              ArrayValue initializerVars = (ArrayValue) initValue;
              Value testValue = args.get(1);
              Value stepValue = args.get(2);
              Value body = scope.evaluate(args.get(3));
              // The first iteration scope is a child of the current scope, seeded with the current
              // values of the listed names looked up from the current scope.
              Scope initScope = scope.child();
              for (int i = 0; i < initializerVars.size(); i++) {
                String forArg = initializerVars.get(i).asString();
                initScope.set(forArg, scope.lookup(forArg));
              }
              // The test, the body and the step are evaluated in the per-iteration scope. A break
              // leaves the loop with UNDEFINED, a return propagates, and a continue goes on to the
              // step.
              while (initScope.evaluate(testValue).toBoolean()) {
                Value loopResult = initScope.executeBlock((ArrayValue) body);
                if (loopResult instanceof ControlValue) {
                  ControlValue controlValue = (ControlValue) loopResult;
                  if ("break".equals(controlValue.type)) {
                    // A break ends the loop and falls through to return UNDEFINED. A continue is
                    // not matched here, so execution goes on to the copy and step as after a
                    // normal pass.
                    break;
                  } else if ("return".equals(controlValue.type)) {
                    return controlValue;
                  }
                }
                // each iteration gets a fresh scope holding copies of the loop variables
                Scope scoped = scope.child();
                for (int i = 0; i < initializerVars.size(); i++) {
                  String forArg = initializerVars.get(i).asString();
                  scoped.set(forArg, initScope.lookup(forArg));
                }
                // The step runs in the new scope after the copy, so it never changes the scope the
                // body just used.
                scoped.evaluate(stepValue);
                initScope = scoped;
              }
              return Value.UNDEFINED;
            }
          case WHILE:
            {
              keyword = Keyword.WHILE;
              // WHILE takes a condition, an update expression, a run-first flag and a body. Only
              // the body is evaluated up front, and the condition and update are evaluated again
              // on every pass.
              ArgumentChecks.checkArgCount("WHILE", 4, args);
              Value conditionValue = args.get(0);
              Value args1 = args.get(1);
              Value args2 = args.get(2);
              Value args3 = scope.evaluate(args.get(3));
              // the third argument decides whether the body runs once before the condition is tested
              if (scope.evaluate(args2).toBoolean()) {
                Value returnVal = scope.executeBlock((ArrayValue) args3);
                if (returnVal instanceof ControlValue) {
                  ControlValue controlValue = (ControlValue) returnVal;
                  if ("break".equals(controlValue.type)) {
                    return Value.UNDEFINED;
                  } else if ("return".equals(controlValue.type)) {
                    return controlValue;
                  }
                }
              }
              while (scope.evaluate(conditionValue).toBoolean()) {
                Value returnVal = scope.executeBlock((ArrayValue) args3);
                if (returnVal instanceof ControlValue) {
                  ControlValue controlValue = (ControlValue) returnVal;
                  // A continue is not matched here, so it reaches the update and the condition
                  // check just as a normal pass does.
                  if ("break".equals(controlValue.type)) {
                    return Value.UNDEFINED;
                  } else if ("return".equals(controlValue.type)) {
                    return controlValue;
                  }
                }
                // The update runs after each main-loop body pass and before the condition is
                // tested again.
                scope.evaluate(args1);
              }
              return Value.UNDEFINED;
            }
        }
        unsupportedCommand(command);
        break;
      default:
        switch (ArgumentChecks.keywordFor(command)) {
          case ASSIGN:
            {
              keyword = Keyword.ASSIGN;
              // ASSIGN evaluates its first argument to get the name, which must be a StringValue.
              // The value is evaluated only once scope.has confirms the name exists, and it is
              // returned so the assignment can be used as an expression.
              ArgumentChecks.checkArgCount("ASSIGN", 2, args);
              Value varValue = scope.evaluate(args.get(0));
              if (!(varValue instanceof StringValue)) {
                throw new IllegalArgumentException(
                    String.format(
                        "Expected string for assign var. got %s",
                        varValue.getClass().getCanonicalName()));
              }
              if (scope.has(varValue.asString())) {
                Value value = scope.evaluate(args.get(1));

                scope.set(varValue.asString(), value);
                return value;
              } else {
                throw new IllegalArgumentException(
                    String.format("Attempting to assign undefined value %s", varValue.asString()));
              }
            }
          case CONST:
            {
              keyword = Keyword.CONST;
              ArgumentChecks.checkMinArgCount("CONST", 2, args);
              // The arguments form name and value pairs. With four arguments the loop visits i = 0
              // and i = 2, while an odd count such as three is rejected before anything is
              // defined.
              if (args.size() % 2 != 0) {
                throw new IllegalArgumentException(
                    String.format("CONST requires an even number of arguments, found %s", args.size()));
              }
              for (int i = 0; i < args.size() - 1; i += 2) {
                Value constVar = scope.evaluate(args.get(i));
                if (!(constVar instanceof StringValue)) {
                  throw new IllegalArgumentException(
                      String.format(
                          "Expected string for const name. got %s",
                          constVar.getClass().getCanonicalName()));
                }
                String constName = constVar.asString();
                Value constValue = scope.evaluate(args.get(i + 1));
                scope.define(constName, constValue);
                // Besides defining the name, the scope's constants map is marked for it, as
                // runLoop does for mode 0 loop variables.
                scope.constants.put(constName, Boolean.TRUE);
              }
              return Value.UNDEFINED;
            }
          case CREATE_ARRAY:
            {
              if (args.isEmpty()) {
                return new ArrayValue();
              }
              // Elements are evaluated left to right and stored at indexes from 0 upward. An
              // element that evaluates to a control signal aborts the whole array.
              ArrayValue result = new ArrayValue();
              int i = 0;
              for (Value a : args) {
                a = scope.evaluate(a);
                if (a instanceof ControlValue) {
                  throw new IllegalStateException("Failed to evaluate array element");
                }
                result.set(i++, a);
              }
              return result;
            }
          case CREATE_OBJECT:
            {
              if (args.isEmpty()) {
                return new ObjectValue();
              }
              // Arguments are key and value pairs. Each key is stored under its asString form, and
              // a control signal in either key or value aborts the object.
              if (args.size() % 2 != 0) {
                throw new IllegalArgumentException(
                    String.format("CREATE_OBJECT requires an even number of arguments, found %s", args.size()));
              }
              ObjectValue result = new ObjectValue();
              for (int i = 0; i < args.size() - 1; i += 2) {
                Value a = scope.evaluate(args.get(i));
                Value b = scope.evaluate(args.get(i + 1));
                if (a instanceof ControlValue || b instanceof ControlValue) {
                  throw new IllegalStateException("Failed to evaluate map entry");
                }
                result.put(a.asString(), b);
              }
              return result;
            }
          case GET:
            {
              keyword = Keyword.GET;
              ArgumentChecks.checkArgCount("GET", 1, args);
              // The name is evaluated first, so it may be computed. A non-string result is
              // rejected before lookup.
              Value varName = scope.evaluate(args.get(0));
              if (!(varName instanceof StringValue)) {
                throw new IllegalArgumentException(
                    String.format(
                        "Expected string for get var. got %s", varName.getClass().getCanonicalName()));
              }
              return scope.lookup(varName.asString());
            }
          case GET_INDEX:
          case GET_PROPERTY:
            {
              // GET_INDEX and GET_PROPERTY share this code, so errors for both report
              // GET_PROPERTY.
              keyword = Keyword.GET_PROPERTY;
              ArgumentChecks.checkArgCount("GET_PROPERTY", 2, args);
              Value firstArg = scope.evaluate(args.get(0));
              Value secondArg = scope.evaluate(args.get(1));
              // The checks run in order: a list with an integral index, then any ObjectLike keyed
              // by the index's string form, then strings. Any other combination yields UNDEFINED.
              if (firstArg instanceof ArrayValue && ArgumentChecks.isIntegral(secondArg)) {
                return ((ArrayValue) firstArg).get(secondArg.toNumber().intValue());
              } else if (firstArg instanceof ObjectLike) {
                return ((ObjectLike) firstArg).get(secondArg.asString());
              } else if (firstArg instanceof StringValue) {
                // For strings, "length" gives the character count, and an integral index inside
                // the bounds gives a one-character string. For example, "abc" with index 1 gives
                // "b", while index 3 or -1 gives UNDEFINED.
                if ("length".equals(secondArg.asString())) {
                  return new NumberValue((double) firstArg.asString().length());
                }
                if (ArgumentChecks.isIntegral(secondArg)
                    && secondArg.toNumber() >= 0
                    && secondArg.toNumber() < firstArg.asString().length()) {
                  return new StringValue(
                      String.valueOf(firstArg.asString().charAt(secondArg.toNumber().intValue())));
                }
              }
              return Value.UNDEFINED;
            }
          case UNDEFINED:
            {
              keyword = Keyword.UNDEFINED;
              ArgumentChecks.checkArgCount("UNDEFINED", 0, args);
              return Value.UNDEFINED;
            }
          case NULL:
            {
              keyword = Keyword.NULL;
              ArgumentChecks.checkArgCount("NULL", 0, args);
              return Value.NULL;
            }
          case SET_PROPERTY:
            {
              keyword = Keyword.SET_PROPERTY;
              ArgumentChecks.checkArgCount("SET_PROPERTY", 3, args);
              Value obj = scope.evaluate(args.get(0));
              Value property = scope.evaluate(args.get(1));
              Value value = scope.evaluate(args.get(2));
              // The UNDEFINED and NULL singletons are rejected by identity, so the error occurs
              // before any write.
              if (obj == Value.UNDEFINED || obj == Value.NULL) {
                throw new IllegalStateException(
                    String.format(
                        "Can't set property %s of %s", property.asString(), obj.asString()));
              }
              // A list takes a NumberValue index truncated by intValue, so 1.7 writes index 1. An
              // ObjectLike takes the string form of the property. Any other target is left
              // untouched, yet the value is still returned.
              if (obj instanceof ArrayValue && property instanceof NumberValue) {
                ((ArrayValue) obj).set(property.toNumber().intValue(), value);
              } else if (obj instanceof ObjectLike) {
                ((ObjectLike) obj).put(property.asString(), value);
              }
              return value;
            }
          case TYPEOF:
            {
              keyword = Keyword.TYPEOF;
              ArgumentChecks.checkArgCount("TYPEOF", 1, args);
              Value a = scope.evaluate(args.get(0));
              String kind;
              // The checks run in order, and anything not named here, lists and objects included,
              // reports "object". A null value or a control signal throws instead of producing a
              // kind.
              if (a instanceof UndefinedValue) {
                kind = "undefined";
              } else if (a instanceof BooleanValue) {
                kind = "boolean";
              } else if (a instanceof NumberValue) {
                kind = "number";
              } else if (a instanceof StringValue) {
                kind = "string";
              } else if (a instanceof FunctionValue) {
                kind = "function";
              } else if (a instanceof NullValue || a instanceof ControlValue) {
                throw new IllegalArgumentException(String.format("Unsupported value type %s in typeof", a));
              } else {
                kind = "object";
              }
              return new StringValue(kind);
            }
          case VAR:
            {
              keyword = Keyword.VAR;
              // Each argument is evaluated to a name, which must be a string, and that name is
              // defined as UNDEFINED in the current scope, in argument order.
              ArgumentChecks.checkMinArgCount("VAR", 1, args);
              for (Value arg : args) {
                Value var = scope.evaluate(arg);
                if (!(var instanceof StringValue)) {
                  throw new IllegalArgumentException(
                      String.format(
                          "Expected string for var name. got %s", var.getClass().getCanonicalName()));
                }

                scope.define(var.asString(), Value.UNDEFINED);
              }
              return Value.UNDEFINED;
            }
          case EXPRESSION_LIST:
            {
              keyword = Keyword.EXPRESSION_LIST;
              // Every argument is evaluated in order, and the last value is the result. A control
              // signal anywhere, such as from a RETURN, is rejected rather than propagated.
              ArgumentChecks.checkMinArgCount("EXPRESSION_LIST", 1, args);
              Value lastValue = Value.UNDEFINED;
              for (int i = 0; i < args.size(); i++) {
                lastValue = scope.evaluate(args.get(i));
                if (lastValue instanceof ControlValue) {
                  throw new IllegalStateException("ControlValue cannot be in an expression list");
                }
              }
              return lastValue;
            }
        }
        unsupportedCommand(command);
        break;
    }
    return null;
  }

  /**
   * Evaluates the name and the parameter list, which must be a list. The arguments after the
   * second stay unevaluated as the body, a subList view of args. The current scope is captured in
   * the FunctionValue, and with exactly two arguments the body is an empty list.
   */
  public static Value createFunction(Scope scope, List<Value> args) {
    Keyword keyword = Keyword.FN;
    ArgumentChecks.checkMinArgCount("FN", 2, args);
    Value fnName = scope.evaluate(args.get(0));
    Value definedArgs = scope.evaluate(args.get(1));
    if (!(definedArgs instanceof ArrayValue)) {
      throw new IllegalArgumentException(
          String.format(
              "FN requires an ArrayValue of parameter names found %s",
              definedArgs.getClass().getCanonicalName()));
    }
    List<Value> argNames = ((ArrayValue) definedArgs).getValues();
    List<Value> body = new ArrayList<>();
    if (args.size() > 2) {
      body = args.subList(2, args.size());
    }
    return new FunctionValue(fnName.asString(), argNames, body, scope);
  }

  /**
   * A null iterator runs nothing and yields UNDEFINED. The LoopContext must be a ForVariable, and
   * the body must evaluate to a list for the block cast.
   */
  public static Value runLoop(LoopContext loopContext, Iterator<Value> iterator, Value body) {
    if (iterator != null) {
      while (iterator.hasNext()) {
        Value v = iterator.next();
        Scope loopScope = null;
        ForVariable variable = (ForVariable) loopContext;
        // mode 0: constant in a child scope, 1: let in a child scope, otherwise var in the enclosing scope
        switch (variable.mode) {
          case 0:
            loopScope = variable.scope.child();
            String var = variable.name;
            loopScope.define(var, v);
            loopScope.constants.put(var, Boolean.TRUE);
            break;
          case 1:
            loopScope = variable.scope.child();
            loopScope.define(variable.name, v);
            break;
          default:
            // In var mode the name is redefined in the loop's own scope, so it stays visible after
            // the loop and holds the last element.
            variable.scope.define(variable.name, v);
            loopScope = variable.scope;
        }
        Value x = loopScope.executeBlock((ArrayValue) body);
        if (x instanceof ControlValue) {
          ControlValue controlValue = (ControlValue) x;
          // A break ends the loop with UNDEFINED and a return propagates. A continue matches
          // neither branch, so the iterator advances to the next element.
          if ("break".equals(controlValue.type)) {
            return Value.UNDEFINED;
          } else if ("return".equals(controlValue.type)) {
            return controlValue;
          }
        }
      }
    }
    return Value.UNDEFINED;
  }

  public static Value runForIn(LoopContext loopContext, Value iteratorVar, Value body) {
    // The loop visits whatever keyIterator yields for the evaluated object, and a null iterator
    // runs the body zero times.
    return runLoop(loopContext, iteratorVar.keyIterator(), body);
  }

  public static Value runForOf(LoopContext loopContext, Value iteratorVar, Value body) {
    // Only values that implement Iterable can be walked by value. Anything else throws before the
    // body runs.
    if (iteratorVar instanceof Iterable) {
      return runLoop(loopContext, ((Iterable<Value>) iteratorVar).iterator(), body);
    } else {
      throw new IllegalArgumentException("Non-iterable type in for...of loop.");
    }
  }
}
