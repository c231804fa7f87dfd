package belvotra;

/**
 * One case to solve. pistas follows the order of the rooms, so a room's clue sits at its
 * numeroSala. respostas holds the killer, the weapon and the motive, then the full narrative.
 */
public class Caso {

	String nome;
	String descricao;
	String[] pistas;
	String[] respostas;

	public Caso(String nome, String descricao, String[] pistas, String[] respostas) {
		this.nome = nome;
		this.descricao = descricao;
		this.pistas = pistas;
		this.respostas = respostas;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getPistaDaSala(Sala sala) {
		return pistas[sala.getNumeroSala()];
	}

	public String getRespostaFinal() {
		return respostas[respostas.length - 1];
	}
}
