/*
 * Holds one linear equation for a simplex-style solver: a basic variable equals constant plus the
 * weighted variables in table. The create methods fill table and constant from a relation between
 * variables. pivot solves the row for a chosen variable. The update methods fold in fixed values
 * or other rows and adjust constant to match. The no-argument constructor leaves table null, so it
 * must be assigned before any method that uses it.
 */
package app.solver;

import java.util.ArrayList;

import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;

import app.ui.binding.TitleBarBinding;

public class SolverRow {
    /**
     * The variable this row is solved for; null before the first pivot.
     */
    public SolverVariable basicVariable = null;
    public float constant = 0;
    public final ArrayList<SolverVariable> variables = new ArrayList<>();
    public RowTable table;
    public boolean isUsed = false;

    public interface RowTable {
        int size();

        void clear();

        void put(SolverVariable variable, float value);

        SolverVariable getVariable(int index);

        float get(SolverVariable v);

        float remove(SolverVariable variable, boolean removeFromRow);

        void invert();

        void divideBy(float amount);

        float getValueAt(int index);

        boolean contains(SolverVariable variable);

        void add(SolverVariable v, float value, boolean removeFromRow);

        float updateFromRow(SolverRow solverRow, boolean removeFromRow);
    }

    public SolverRow() {

    }

    public SolverRow(TitleBarBinding cache) {
        table = new ArrayLinkedVariables(this, cache);
    }

    public SolverVariable pickPivot(boolean[] avoid) {
        return getLeavingVariable(avoid, null);
    }

    /**
     * Calls createErrorVariable with n twice, storing the first result at +1 and the second at -1.
     */
    public final void addBound(LinearSystem system, int n) {
        table.put(system.createErrorVariable(n, null), 1);
        table.put(system.createErrorVariable(n, null), -1);
    }

    /**
     * Picks the most negative coefficient, skipping ids flagged in
     * avoid and also avoidVariable. The strict comparison keeps the first in id order on ties.
     * Returns null when nothing qualifies.
     */
    public final SolverVariable getLeavingVariable(boolean[] avoid, SolverVariable avoidVariable) {
        int count = table.size();
        SolverVariable potentialVariable = null;
        float potentialBound = 0;
        // Only negative coefficients count, and potentialBound starts at 0. Example: values -1,
        // -3, -3 pick the first -3.
        for (int i = 0; i < count; i++) {
            float value = table.getValueAt(i);
            if (value < 0) {
                SolverVariable v = table.getVariable(i);
                // avoid is indexed by variable id, so it must be long enough for every id in the
                // row.
                if (avoid != null && avoid[v.id]) {
                    continue;
                }
                if (v == avoidVariable) {
                    continue;
                }
                if (value < potentialBound) {
                    potentialBound = value;
                    potentialVariable = v;
                }
            }
        }
        return potentialVariable;
    }

    public final void pivot(SolverVariable v) {
        // The old basic variable moves into the table at -1. Then v's coefficient is taken out,
        // negated, and used to divide the constant and the table. Example: 0 = 4 + 2·v - 6·w gives
        // amount -2, so v = -2 + 3·w.
        if (basicVariable != null) {
            table.put(basicVariable, -1);
            basicVariable = null;
        }
        float amount = table.remove(v, true) * -1;
        basicVariable = v;
        if (amount == 1) return;
        constant = constant / amount;
        table.divideBy(amount);
    }

    public final void updateFromFinalVariable(SolverVariable variable, boolean removeFromRow) {
        // Non-final variables leave the row unchanged. Example: 3·x with computed value 2 adds 6
        // to constant and drops x.
        if (!variable.isFinalValue) {
            return;
        }
        float value = table.get(variable);
        constant += (value * variable.computedValue);
        table.remove(variable, removeFromRow);
    }

    public final void createRowGreaterThan(SolverVariable variableA, SolverVariable variableB, SolverVariable slack, int margin) {
        // Sets constant to |margin| with A at -1, B at +1 and slack at +1. A negative margin flips
        // all three signs. Example: margin -5 gives constant 5 and A +1, B -1, slack -1. A zero
        // margin leaves constant as it was.
        boolean wasModified = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                wasModified = true;
            }
            constant = margin;
        }
        if (!wasModified) {
            table.put(variableA, -1);
            table.put(variableB, 1);
            table.put(slack, 1);
        } else {
            table.put(variableA, 1);
            table.put(variableB, -1);
            table.put(slack, -1);
        }
    }

    public final void createRowLowerThan(SolverVariable variableA, SolverVariable variableB, SolverVariable slack, int margin) {
        // Same scheme as createRowGreaterThan, except the slack sign is reversed: -1 normally and
        // +1 for a negative margin.
        boolean wasModified = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                wasModified = true;
            }
            constant = margin;
        }
        if (!wasModified) {
            table.put(variableA, -1);
            table.put(variableB, 1);
            table.put(slack, -1);
        } else {
            table.put(variableA, 1);
            table.put(variableB, -1);
            table.put(slack, 1);
        }
    }

    /**
     * Substitutes the given row's basic variable in this row by that row's terms.
     */
    public void updateFromRow(SolverRow row, boolean removeFromRow) {
        // The returned coefficient scales the other row's constant too. Example: coefficient 2 and
        // constant 5 add 10.
        float value = table.updateFromRow(row, removeFromRow);
        constant += (row.constant * value);
    }

    @Override
    public String toString() {
        // Coefficient 1 and zero terms are left out, and 0.0 is printed when nothing was added.
        // Example: basic x, terms -1·y and 2·z give "x = - y + 2.0 z".
        String s = "";
        if (basicVariable != null) {
            s += basicVariable;
        } else {
            s += "0";
        }
        s += " = ";
        boolean addedVariable = false;
        if (constant != 0) {
            s += constant;
            addedVariable = true;
        }
        int count = table.size();
        for (int i = 0; i < count; i++) {
            SolverVariable v = table.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = table.getValueAt(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();
            if (!addedVariable) {
                if (amount < 0) {
                    s += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    s += " + ";
                } else {
                    s += " - ";
                    amount *= -1;
                }
            }

            if (amount == 1) {
                s += name;
            } else {
                s += amount + " " + name;
            }

            addedVariable = true;
        }
        if (!addedVariable) {
            s += "0.0";
        }
        return s;
    }
}
