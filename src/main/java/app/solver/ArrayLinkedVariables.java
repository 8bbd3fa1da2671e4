/*
 * Stores the coefficients of one solver row sparsely. keys hold variable ids, values hold
 * coefficients, and next links the slots into a list from head in ascending id order. Removed
 * slots get key -1 and can be reused. tail and full track which slot to hand out next, and all
 * three arrays double together when none is free. Every walk also stops after size steps. Linking
 * or unlinking an entry changes that variable's usageInRowCount.
 */
package app.solver;

import java.util.Arrays;

import androidx.constraintlayout.solver.SolverVariable;

import app.ui.binding.TitleBarBinding;

/**
 * Row storage kept as a linked list, ordered by variable id, over parallel arrays.
 */
public final class ArrayLinkedVariables implements SolverRow.RowTable {
    /**
     * Count of live entries; each walk uses it as a step limit alongside the -1 end marker.
     */
    public int size = 0;
    /**
     * Its tvTitle field is cast to SolverVariable[] and indexed by id to turn stored keys back
     * into variables.
     */
    public final TitleBarBinding cache;
    public int capacity = 8;
    public final SolverRow row;

    /**
     * Slot to variable id, -1 once removed; fresh slots hold 0, not -1.
     */
    public int[] keys = new int[capacity];
    /**
     * Slot to the next slot in id order, -1 at the end.
     */
    public int[] next = new int[capacity];
    public float[] values = new float[capacity];
    public int head = -1;
    /**
     * While not full, the highest slot handed out so far; once full, a freed slot to reuse.
     */
    public int tail = -1;
    public boolean full = false;

    public ArrayLinkedVariables(SolverRow row, TitleBarBinding cache) {
        this.row = row;
        this.cache = cache;
    }

    @Override
    public final boolean contains(SolverVariable variable) {
        int index = head;
        if (index == -1) {
            return false;
        }
        int count = 0;
        while (index != -1 && count < size) {
            if (keys[index] == variable.id) {
                return true;
            }
            index = next[index];
            count++;
        }
        return false;
    }

    @Override
    public final float get(SolverVariable variable) {
        int index = head;
        int count = 0;
        while (index != -1 && count < size) {
            if (keys[index] == variable.id) {
                return values[index];
            }
            index = next[index];
            count++;
        }
        return 0;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final void clear() {
        int index = head;
        int count = 0;
        var items = cache.tvTitle;
        while (index != -1 && count < size) {
            SolverVariable variable = ((SolverVariable[]) items)[keys[index]];
            index = next[index];
            count++;
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    // Finds a free slot, growing the arrays when none is left.
    private int getNextAvailableIndex() {
        // Normally the slot after tail. Example: length 8, tail 2, not full gives slot 3.
        int availableIndex = tail + 1;
        // When full, reuse tail if it marks a freed slot; otherwise push the candidate past the
        // end.
        if (full) {
            if (keys[tail] != -1) {
                availableIndex = keys.length;
            } else {
                availableIndex = tail;
            }
        }
        // Past the end while fewer entries than slots are live: scan for the first key of -1.
        if (availableIndex >= keys.length && size < keys.length) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == -1) {
                    availableIndex = i;
                    break;
                }
            }
        }
        // Still nothing: double the arrays and return the old length. Example: length 8 becomes 16
        // and slot 8 is returned, with tail set to 7 so the caller's tail++ lands on 8.
        if (availableIndex >= keys.length) {
            availableIndex = keys.length;
            capacity *= 2;
            full = false;
            tail = availableIndex - 1;
            values = Arrays.copyOf(values, capacity);
            keys = Arrays.copyOf(keys, capacity);
            next = Arrays.copyOf(next, capacity);
        }
        return availableIndex;
    }

    @Override
    public final void put(SolverVariable variable, float value) {
        // A zero coefficient means absence, so put with 0 removes the entry.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int current = head;
        // An empty list has every slot free, so the first entry goes in slot 0.
        if (current == -1) {
            head = 0;
            values[head] = value;
            keys[head] = variable.id;
            next[head] = -1;
            variable.usageInRowCount++;
            size++;
            if (!full) {
                tail++;
                if (tail >= keys.length) {
                    full = true;
                    tail = keys.length - 1;
                }
            }
            return;
        }
        int prev = -1;
        int count = 0;
        // A matching id is overwritten in place with no count change. Otherwise prev ends on the
        // last smaller id. Example: ids 2, 5, 9 and a new id 7 give prev at 5, so 7 is linked
        // between 5 and 9.
        while (current != -1 && count < size) {
            if (keys[current] == variable.id) {
                values[current] = value;
                return;
            }
            if (keys[current] < variable.id) {
                prev = current;
            }
            current = next[current];
            count++;
        }

        int availableIndex = getNextAvailableIndex();
        keys[availableIndex] = variable.id;
        values[availableIndex] = value;
        if (prev != -1) {
            next[availableIndex] = next[prev];
            next[prev] = availableIndex;
        } else {
            next[availableIndex] = head;
            head = availableIndex;
        }
        variable.usageInRowCount++;
        size++;
        if (!full) {
            tail++;
        }
        // Full once size reaches the array length, or when tail runs past the end, where it is
        // clamped to the last slot.
        if (size >= keys.length) {
            full = true;
        }
        if (tail >= keys.length) {
            full = true;
            tail = keys.length - 1;
        }
    }

    @Override
    public final float remove(SolverVariable variable, boolean removeFromRow) {
        // Unlinks the matching slot, marks its key -1 and returns its old coefficient, or 0 when
        // absent.
        int index = head;
        if (index == -1) {
            return 0;
        }
        int count = 0;
        int previous = -1;
        while (index != -1 && count < size) {
            if (keys[index] == variable.id) {
                if (index == head) {
                    head = next[index];
                } else {
                    next[previous] = next[index];
                }
                variable.usageInRowCount--;
                size--;
                keys[index] = -1;
                // While full, the freed slot becomes tail, so getNextAvailableIndex reuses it
                // next.
                if (full) {
                    tail = index;
                }
                return values[index];
            }
            previous = index;
            index = next[index];
            count++;
        }
        return 0;
    }

    @Override
    public final void invert() {
        int index = head;
        int count = 0;
        while (index != -1 && count < size) {
            values[index] *= -1;
            index = next[index];
            count++;
        }
    }

    @Override
    public final void divideBy(float amount) {
        int index = head;
        int count = 0;
        while (index != -1 && count < size) {
            // Dividing by 0 gives infinities or NaN under float rules.
            values[index] /= amount;
            index = next[index];
            count++;
        }
    }

    @Override
    public final float getValueAt(int index) {
        // index counts positions in id order from head, not slots; out-of-range positions give 0,
        // and getVariable gives null.
        int current = head;
        int count = 0;
        while (current != -1 && count < size) {
            if (count == index) {
                return values[current];
            }
            current = next[current];
            count++;
        }
        return 0;
    }

    @Override
    public final SolverVariable getVariable(int index) {
        int current = head;
        int count = 0;
        while (current != -1 && count < size) {
            if (count == index) {
                return ((SolverVariable[]) cache.tvTitle)[keys[current]];
            }
            current = next[current];
            count++;
        }
        return null;
    }

    @Override
    public final void add(SolverVariable variable, float value, boolean removeFromRow) {
        // Additions whose size is under 0.001 are dropped.
        if (value > -0.001F && value < 0.001F) {
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            values[head] = value;
            keys[head] = variable.id;
            next[head] = -1;
            variable.usageInRowCount++;
            size++;
            if (!full) {
                tail++;
                if (tail >= keys.length) {
                    full = true;
                    tail = keys.length - 1;
                }
            }
            return;
        }
        int prev = -1;
        int count = 0;
        while (current != -1 && count < size) {
            if (keys[current] == variable.id) {
                // For a matching id the amount is added to the stored coefficient. A sum within
                // 0.001 of zero snaps to 0 and the entry is unlinked, using prev, which is the
                // predecessor because ids are sorted. Example: 0.5 plus -0.4995 gives 0.0005, so
                // the entry is removed.
                float amount = values[current];
                amount += value;
                if (amount > -0.001F && amount < 0.001F) {
                    amount = 0;
                }
                values[current] = amount;
                if (amount == 0) {
                    if (current == head) {
                        head = next[current];
                    } else {
                        next[prev] = next[current];
                    }
                    if (full) {
                        tail = current;
                    }
                    variable.usageInRowCount--;
                    size--;
                }
                return;
            }
            if (keys[current] < variable.id) {
                prev = current;
            }
            current = next[current];
            count++;
        }

        // A new id gets the same slot allocation and sorted linking as put.
        int availableIndex = getNextAvailableIndex();
        keys[availableIndex] = variable.id;
        values[availableIndex] = value;
        if (prev != -1) {
            next[availableIndex] = next[prev];
            next[prev] = availableIndex;
        } else {
            next[availableIndex] = head;
            head = availableIndex;
        }
        variable.usageInRowCount++;
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= keys.length) {
            tail = keys.length;
            full = true;
            tail -= 1;
        }
    }

    @Override
    public final float updateFromRow(SolverRow solverRow, boolean removeFromRow) {
        // Replaces the other row's basic variable by that row's terms, scaled by its coefficient
        // here. Example: 2·x here, and x = 3·y - z there, adds 6·y and -2·z. The coefficient is
        // returned so the caller can scale the constant.
        float value = get(solverRow.basicVariable);
        remove(solverRow.basicVariable, removeFromRow);
        var variables = solverRow.table;
        int size = variables.size();
        for (int i = 0; i < size; i++) {
            SolverVariable solverVariable = variables.getVariable(i);
            add(solverVariable, variables.get(solverVariable) * value, removeFromRow);
        }
        return value;
    }

    @Override
    public final String toString() {
        String retValue = "";
        int index = head;
        int count = 0;
        while (index != -1 && count < size) {
            retValue += " -> ";
            retValue += values[index] + " : ";
            retValue += ((SolverVariable[]) cache.tvTitle)[keys[index]];
            index = next[index];
            count++;
        }
        return retValue;
    }
}
