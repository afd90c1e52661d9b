package unnamed;

public interface CancelListener
{

    public abstract void onCancelled(ChoiceModel choicemodel, int i);
}
