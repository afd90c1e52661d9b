package unnamed;

public interface ItemClickListener
{

    public abstract void itemClickListenter(ChoiceModel choicemodel, int i);
}
